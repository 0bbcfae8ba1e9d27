// Stand-in for Media3's Util: device text and millisecond-to-microsecond conversion.
package M;

import android.os.Build;

public final class D_2 {
    public static final String a = Build.DEVICE + ", " + Build.MODEL + ", " + Build.VERSION.SDK_INT;

    /** -9223372036854775807 (C.TIME_UNSET) stays unchanged. */
    public static long J(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
