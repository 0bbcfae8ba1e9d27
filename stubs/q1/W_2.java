// Stand-in for Guava's RegularImmutableList: m the size, n the empty list.
package q1;

import java.util.Objects;

public final class W_2 extends p_2 {
    public static final W_2 n = new W_2(new Object[0]);
    public final int m;
    private final Object[] items;

    W_2(Object[] items) {
        this.items = items;
        this.m = items.length;
    }

    @Override
    public Object get(int index) {
        return items[Objects.checkIndex(index, m)];
    }

    @Override
    public int size() {
        return m;
    }
}
