// Stand-in for Media3's registry of library modules; the stand-in registers none.
package J;

import java.util.HashSet;

public final class B_2 {
    public static final HashSet<String> a = new HashSet<>();
    public static String b = "";
}
