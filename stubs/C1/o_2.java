// Stand-in for Media3's request properties: k the header map, l its cached snapshot.
package C1;

import java.util.HashMap;

public final class o_2 {
    public final HashMap<String, String> k = new HashMap<>();
    public Object l;
}
