// Stand-in for Media3's seek message to the internal player: holds its inputs.
package Q;

import J.S_2;

public final class G_2 {
    public final S_2 a;
    public final int b;
    public final long c;

    public G_2(S_2 timeline, int windowIndex, long positionUs) {
        this.a = timeline;
        this.b = windowIndex;
        this.c = positionUs;
    }
}
