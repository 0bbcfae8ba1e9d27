// Stand-in for Media3's set-playlist message to the internal player: holds its inputs.
package Q;

import java.util.List;

public final class E_2 {
    public final List a;
    public final a0.e0_2 b;
    public final int c;
    public final long d;

    public E_2(List holders, a0.e0_2 shuffleOrder, int windowIndex, long positionUs) {
        this.a = holders;
        this.b = shuffleOrder;
        this.c = windowIndex;
        this.d = positionUs;
    }
}
