// Stand-in for Media3's masking media source: holds the source it wraps.
package a0;

public final class x_2 {
    public final a_2 a;

    public x_2(a_2 mediaSource) {
        this.a = mediaSource;
    }
}
