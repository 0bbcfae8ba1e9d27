// Stand-in for Guava's Ints.asList view: the ints of j from k (inclusive) to l (exclusive).
package t1;

import java.util.AbstractList;

public final class b_2 extends AbstractList<Integer> {
    public final int[] j;
    public final int k;
    public final int l;

    public b_2(int start, int end, int[] array) {
        this.j = array;
        this.k = start;
        this.l = end;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size());
        }
        return j[k + index];
    }

    @Override
    public int size() {
        return l - k;
    }
}
