// Stand-in for Media3's MediaItem live configuration: holds the builder it was made from.
package J;

public final class w_2 {
    public final v_2 a;

    public w_2(v_2 builder) {
        this.a = builder;
    }
}
