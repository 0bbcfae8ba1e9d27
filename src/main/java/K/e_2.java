package K;

/**
 * Runs one deferred step on the thread it is posted to. Id 20 answers a hardwareDecoder call with
 * the decoder name c (null when none); id 5 hands the playback-info update c to the player b.
 */
public final class e_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public e_2(int id, Object target, Object value) {
        this.a = id;
        this.b = target;
        this.c = value;
    }

    @Override
    public final void run() {
        switch (a) {
            case 20:
                ((K1.d_2) b).d(c);
                return;
            case 5:
                ((Q.B_2) b).t((P0.w_2) c);
                return;
        }
    }
}
