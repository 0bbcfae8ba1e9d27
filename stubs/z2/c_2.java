// Stand-in for the Kotlin standard library's Regex: a pattern string compiled into j.
package z2;

import java.util.regex.Pattern;

public final class c_2 {
    public final Pattern j;

    public c_2(String pattern) {
        this.j = Pattern.compile(pattern);
    }
}
