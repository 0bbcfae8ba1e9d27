// Stand-in for Media3's DefaultMediaSourceFactory: holds its factories; c makes a plain source.
package a0;

public final class q_2 {
    /** The data source factory (a D0.e_2 in play mode). */
    public final O.g_2 a;
    public final i0.k_2 b;

    public q_2(O.g_2 dataSourceFactory, i0.k_2 extractorsFactory) {
        this.a = dataSourceFactory;
        this.b = extractorsFactory;
    }

    public a_2 c(J.A_2 mediaItem) {
        return new a_2(mediaItem);
    }
}
