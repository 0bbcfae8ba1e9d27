// Stand-in for Media3's DefaultShuffleOrder: b the order, a its Random; shuffles nothing.
package a0;

import java.util.Random;

public final class e0_2 {
    public final int[] b;
    public final Random a;

    public e0_2(int[] order, Random random) {
        this.b = order;
        this.a = random;
    }

    /** A new order of the given length, in playlist order. */
    public e0_2 a(int length) {
        int[] order = new int[length];
        for (int i = 0; i < length; i++) {
            order[i] = i;
        }
        return new e0_2(order, a);
    }
}
