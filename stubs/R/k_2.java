// Stand-in for Media3's analytics collector: keeps the listeners added to f; sends them nothing.
package R;

import analytics.PlaybackEventTime;

import android.os.Handler;
import android.os.Looper;

public final class k_2 {
    /** The registered analytics.PlaybackListener objects are in f.listeners. */
    public final M.Listeners f = new M.Listeners();
    public final M.z_2 h = new M.z_2(new Handler(Looper.getMainLooper()));
    /** Seek event already sent. */
    public boolean i;
    public boolean released;

    public PlaybackEventTime g() {
        return new PlaybackEventTime();
    }

    /** The stand-in sends no event. */
    public void l(PlaybackEventTime eventTime, int eventFlag, i_2 event) {
    }

    public void release() {
        released = true;
    }
}
