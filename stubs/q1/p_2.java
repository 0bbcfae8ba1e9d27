// Stand-in for Guava's ImmutableList type.
package q1;

import java.util.AbstractList;

public abstract class p_2 extends AbstractList<Object> {
}
