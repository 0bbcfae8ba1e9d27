// Stand-in for Media3's PlaybackInfo: holds state; its methods return changed copies.
package Q;

import J.S_2;

public final class b0_2 {
    public final S_2 a;
    public final Id b;
    /** Playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public final int e;
    public boolean p;
    /** Buffered position, total buffered duration, position (us). */
    public long q, r, s;

    public b0_2(S_2 timeline, Id periodId, int state) {
        this.a = timeline;
        this.b = periodId;
        this.e = state;
    }

    b0_2 copy(S_2 timeline, Id periodId, int state) {
        b0_2 copy = new b0_2(timeline, periodId, state);
        copy.p = p;
        copy.q = q;
        copy.r = r;
        copy.s = s;
        return copy;
    }

    public b0_2 a() {
        return copy(a, b, e);
    }

    public b0_2 c(Id periodId) {
        return copy(a, periodId, e);
    }

    public b0_2 g(int state) {
        return copy(a, b, state);
    }

    /** Media period id: a is the period uid. */
    public static final class Id {
        public final Object a;

        public Id(Object uid) {
            this.a = uid;
        }
    }
}
