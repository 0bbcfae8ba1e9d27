/*
 * Robolectric tests that launch MainActivity with the app's manifest, package com.quavemex and
 * target SDK 34. Each of the status, display, device and update channels answers a known method
 * and replies notImplemented to an unknown one.
 */
package com.quavemex;

import static com.quavemex.ChannelCalls.call;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchesWithTheAppsManifestAndAnswersOnAllFourChannels() {
        MainActivity activity = ChannelCalls.launch();
        assertEquals("com.quavemex", activity.getPackageName());
        assertEquals(34, activity.getApplicationInfo().targetSdkVersion);
        // media3Play with no url fails with code args, which still proves the status channel is
        // registered.
        assertEquals("args", call("status", "media3Play").code);
        assertEquals("success", call("display", "activeRefreshRate").kind);
        assertEquals("success", call("device", "isTv").kind);
        assertEquals("success", call("update", "canSelfUpdate").kind);
    }

    @Test
    public void anyOtherMethodIsNotImplementedOnEachChannel() {
        ChannelCalls.launch();
        for (String channel : new String[] {"status", "display", "device", "update"}) {
            assertEquals(channel, "notImplemented", call(channel, "unknown").kind);
        }
    }
}
