// Stand-in for Media3's assertion and logging helpers.
package M;

import android.util.Log;

public final class a_2 {
    public static void c(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void i(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static <T> T j(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    /**
     * Unlike Media3's Log, there is no settable level filter, so this always logs.
     */
    public static void A(String tag, String message) {
        Log.w(tag, message);
    }

    public static void r(String tag, String message) {
        Log.i(tag, message);
    }
}
