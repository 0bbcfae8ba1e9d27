/*
 * Checks that the device channel's isTv call answers true when any one TV sign is present: the
 * leanback, television or Fire TV feature, or the television UI mode. With none of them it answers
 * false.
 */
package app.channel;

import static com.quavemex.ChannelCalls.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import com.quavemex.ChannelCalls;
import com.quavemex.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceChannelTest {

    @Test
    public void isTvOnAnyOneOfTheFourSigns() {
        MainActivity activity = ChannelCalls.launch();
        assertEquals(false, call("device", "isTv").value);
        for (String feature : new String[] {PackageManager.FEATURE_LEANBACK,
                PackageManager.FEATURE_TELEVISION, "amazon.hardware.fire_tv"}) {
            // Each feature is switched on alone and off again, and the false check after the loop
            // shows that none of them lingers.
            shadowOf(activity.getPackageManager()).setSystemFeature(feature, true);
            assertEquals(feature, true, call("device", "isTv").value);
            shadowOf(activity.getPackageManager()).setSystemFeature(feature, false);
        }
        assertEquals(false, call("device", "isTv").value);
        // The UI mode is set last and never reset, since it is the final case.
        shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals(true, call("device", "isTv").value);
    }
}
