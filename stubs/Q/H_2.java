// Stand-in for Media3's internal player: a thread that drops every message but release (7).
package Q;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.function.LongSupplier;

public final class H_2 {
    /** Released. */
    public boolean Q_3;
    public final Looper s;
    public final M.z_2 q;
    public final LongSupplier y = () -> System.nanoTime() / 1000000L;
    /** Release timeout (ms). */
    public final long D = 500;

    public H_2() {
        HandlerThread thread = new HandlerThread("playback-standin");
        thread.setDaemon(true);
        thread.start();
        s = thread.getLooper();
        // 7 (release) opens the condition it carries and ends the thread; 17 and 3 are dropped.
        q = new M.z_2(new Handler(s, message -> {
            if (message.what == 7) {
                ((M.f_2) message.obj).a();
                s.quit();
            }
            return true;
        }));
    }
}
