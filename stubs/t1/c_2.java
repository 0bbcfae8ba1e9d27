// Stand-in for Guava's ASCII digit table: the value of each digit character, -1 for any other.
package t1;

import java.util.Arrays;

public final class c_2 {
    public static final byte[] a = new byte[128];

    static {
        Arrays.fill(a, (byte) -1);
        for (int i = 0; i < 10; i++) {
            a['0' + i] = (byte) i;
        }
    }
}
