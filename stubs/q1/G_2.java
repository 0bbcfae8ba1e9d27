// Stand-in for Guava's ImmutableList.of.
package q1;

import java.util.Objects;

public final class G_2 {
    public static W_2 r(Object element) {
        return new W_2(new Object[] {Objects.requireNonNull(element)});
    }
}
