// Stand-in for Media3's MediaMetadata; B_3 holds the empty one.
package J;

public final class D_2 {
    public static final D_2 B_3 = new D_2();
}
