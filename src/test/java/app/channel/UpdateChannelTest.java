/*
 * Robolectric tests of the update channel, called through ChannelCalls. canSelfUpdate depends on
 * the recorded installer and on the permissions the package requests. installApk accepts only
 * existing files under the cache's updates folder. It then opens the unknown-sources settings or
 * starts a view intent, depending on whether installs may be requested.
 */
package app.channel;

import static com.quavemex.ChannelCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import com.quavemex.ChannelCalls;
import com.quavemex.MainActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateChannelTest {

    @Test
    public void canSelfUpdateUnlessPlayInstalledItOrTheManifestLacksThePermission() {
        MainActivity activity = ChannelCalls.launch();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        // An installer other than com.android.vending gives true while the manifest's own
        // requested permissions are in place.
        pm.setInstallSourceInfo("com.quavemex", "com.amazon.venezia", "com.amazon.venezia");
        assertEquals(true, call("update", "canSelfUpdate").value);
        pm.setInstallSourceInfo("com.quavemex", "com.android.vending", "com.android.vending");
        assertEquals(false, call("update", "canSelfUpdate").value);
        pm.setInstallSourceInfo("com.quavemex", "com.amazon.venezia", "com.amazon.venezia");
        // Overwriting requestedPermissions with INTERNET alone drops the permission the manifest
        // asked for, so the answer turns false even with the same installer.
        pm.getInternalMutablePackageInfo("com.quavemex").requestedPermissions =
                new String[] {android.Manifest.permission.INTERNET};
        assertEquals(false, call("update", "canSelfUpdate").value);
    }

    @Test
    public void installApkOnlyFromCacheUpdatesAndAsksForThePermission() throws Exception {
        MainActivity activity = ChannelCalls.launch();
        File cache = activity.getCacheDir();
        File apk = new File(cache, "updates/a.apk");
        // Decoys: one in a sibling folder whose name only starts with updates, one directly in the
        // cache dir.
        for (File f : new File[] {apk, new File(cache, "updates2/x.apk"), new File(cache, "x.apk")}) {
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        new File(cache, "updates/dir").mkdirs();
        // A call with no path argument fails with error code args.
        assertEquals("args", call("update", "installApk").code);
        // Each of these is rejected: a look-alike folder, a .. step that resolves to an existing
        // file outside updates, a directory, and a missing file.
        for (String bad : new String[] {"updates2/x.apk", "updates/../x.apk", "updates/dir",
                "updates/missing.apk"}) {
            assertEquals(bad, "invalid_path",
                    call("update", "installApk", "path", cache + "/" + bad).value);
        }
        // No rejected path may start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        // Without install permission, the call opens this package's unknown-sources settings
        // instead of installing.
        assertEquals("needs_permission", call("update", "installApk", "path", apk.getPath()).value);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.quavemex", settings.getDataString());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("started", call("update", "installApk", "path", apk.getPath()).value);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file goes out as a content URI under the com.quavemex.updates authority with read
        // access granted, not as a file path.
        assertEquals("content://com.quavemex.updates/updates/a.apk", view.getDataString());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
