/*
 * Tests the display channel against a default display with five modes, four at 1920x1080 and one
 * at 3840x2160.
 */
package app.channel;

import static com.quavemex.ChannelCalls.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Display;
import com.quavemex.ChannelCalls;
import com.quavemex.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class DisplayChannelTest {

    @Test
    public void matchFrameRatePicksTheFastestMultipleAtTheCurrentResolution() {
        MainActivity activity = ChannelCalls.launch();
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "w1920dp-h1080dp");
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(1, 1920, 1080, 60f), new Display.Mode(2, 1920, 1080, 24f),
                new Display.Mode(3, 1920, 1080, 120f), new Display.Mode(4, 3840, 2160, 240f),
                new Display.Mode(5, 1920, 1080, 50f));
        // fps, answer, preferredDisplayModeId; 240 Hz at 2160p is at another resolution.
        String[][] cases = {{"24", "1920x1080@120.0", "3"}, {"0", "default", "0"},
                {"25", "1920x1080@50.0", "5"}, {"48", "", "0"}, {"23.976", "1920x1080@120.0", "3"},
                {"-1", "default", "0"}};
        // The chosen mode is the highest-rate one at the current resolution whose rate is a whole
        // multiple of fps: 24 matches 24 and 120 and picks 120, and 25 picks 50. 23.976 also picks
        // 120, so near-multiples are accepted. 48 matches nothing, so the answer is empty and the
        // mode 0. Zero and negative fps answer "default".
        for (String[] c : cases) {
            assertEquals(c[0], c[1], call("display", "matchFrameRate", "fps", Double.valueOf(c[0])).value);
            assertEquals(c[0], Integer.parseInt(c[2]),
                    activity.getWindow().getAttributes().preferredDisplayModeId);
        }
    }

    @Test
    public void activeRefreshRateIsTheDisplaysRate() {
        MainActivity activity = ChannelCalls.launch();
        // The display is set to report 50 Hz, and the call returns that rate as a double.
        shadowOf(activity.getWindow().getDecorView().getDisplay()).setRefreshRate(50f);
        assertEquals(50.0, call("display", "activeRefreshRate").value);
    }
}
