package K;

/**
 * Runs one deferred step on the thread it is posted to. Id 20 answers the hardwareDecoder call
 * target with the decoder name value (null when none); id 5 hands the playback-info update value
 * to the player target.
 */
public final class e_2 implements Runnable {
    public final int id;
    public final Object target;
    public final Object value;

    public e_2(int id, Object target, Object value) {
        this.id = id;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (id) {
            case 20:
                ((K1.d_2) target).d(value);
                return;
            case 5:
                ((Q.B_2) target).t((P0.w_2) value);
                return;
        }
    }
}
