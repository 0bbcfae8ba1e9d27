// Stand-in for Media3's MediaItem clipping properties: holds the builder it was made from.
package J;

public final class u_2 {
    public final s_2 a;

    public u_2(s_2 builder) {
        this.a = builder;
    }
}
