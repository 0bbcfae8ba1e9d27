// Stand-in for the Kotlin standard library's collection helpers, under the names the code calls.
package j2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class d_2 {
    /** joinToString: a null prefix or postfix is empty; the mask only marks defaulted arguments. */
    public static String V(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }

    public static List X(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
