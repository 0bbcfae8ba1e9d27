// Stand-in for a Media3 media source: holds its media item, loads nothing.
package a0;

public final class a_2 {
    public final J.A_2 a;

    public a_2(J.A_2 mediaItem) {
        this.a = mediaItem;
    }
}
