// Stand-in for Media3's playlist timeline: one window per holder.
package Q;

import java.util.List;

public final class g0_2 extends J.S_2 {
    public final int d;

    public g0_2(List holders, a0.e0_2 shuffleOrder) {
        this.d = holders.size();
    }

    /** First window index, -1 when empty; the stand-in keeps playlist order. */
    public int a(boolean shuffleModeEnabled) {
        return d == 0 ? -1 : 0;
    }

    @Override
    public int o() {
        return d;
    }
}
