// Stand-in for Media3's MediaItem request metadata; a holds the empty one.
package J;

public final class y_2 {
    public static final y_2 a = new y_2();
}
