// Stand-in for the Kotlin standard library's Charsets, under the name the code calls.
package z2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
