// Stand-in for Media3's ConditionVariable: closed until a() opens it.
package M;

import java.util.function.LongSupplier;

public final class f_2 {
    private final LongSupplier clock;
    private boolean open;

    /** clock gives the current time in ms. */
    public f_2(LongSupplier clock) {
        this.clock = clock;
    }

    public synchronized void a() {
        open = true;
        notifyAll();
    }

    /** Waits until opened or timeoutMs has passed; true when opened. */
    public synchronized boolean b(long timeoutMs) throws InterruptedException {
        long end = clock.getAsLong() + timeoutMs;
        for (long left = timeoutMs; !open && left > 0; left = end - clock.getAsLong()) {
            wait(left);
        }
        return open;
    }
}
