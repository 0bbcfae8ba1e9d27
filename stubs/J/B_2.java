// Stand-in for Media3's registry of library modules: b names them; the stand-in registers none.
package J;

public final class B_2 {
    public static String b = "";
}
