/*
 * Computes a string from codec, profile, size and frame rate with Worker.compute and posts it,
 * with callback, to the activity's UI thread as a K.e_2 task. After any Exception the result stays
 * null and is still posted.
 */
package app.channel;

import com.quavemex.MainActivity;

import work.Worker;

public final class StatusTask implements Runnable {
    public final String codec;
    public final int profileIdc;
    public final int width;
    public final int height;
    public final double fps;
    public final MainActivity activity;
    public final K1.d_2 callback;

    public StatusTask(String codec, int profileIdc, int width, int height, double fps, MainActivity activity, K1.d_2 callback) {
        this.codec = codec;
        this.profileIdc = profileIdc;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            // Errors that are not Exceptions are not caught here and prevent the post.
            result = Worker.compute(codec, profileIdc, width, height, fps);
        } catch (Exception e) {
            // A failed run is reported as a null result.
        }
        activity.runOnUiThread(new K.e_2(20, callback, result));
    }
}
