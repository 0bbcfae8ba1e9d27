package app.channel;

import com.quavemex.MainActivity;

import work.Worker;

/**
 * Computes off the caller's thread and always delivers to callback on the UI thread.
 */
public final class StatusTask implements Runnable {
    public final String text;
    public final int start;
    public final int end;
    public final int limit;
    public final double threshold;
    public final MainActivity activity;
    public final K1.d_2 callback;

    public StatusTask(String text, int start, int end, int limit, double threshold, MainActivity activity, K1.d_2 callback) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.limit = limit;
        this.threshold = threshold;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            result = Worker.compute(text, start, end, limit, threshold);
        } catch (Exception e) {
            // A failed run is reported as a null result.
        }
        // Posted even after a failure, so the callback always runs, with null then.
        activity.runOnUiThread(new K.e_2(20, callback, result));
    }
}
