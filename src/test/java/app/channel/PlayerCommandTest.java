/*
 * Robolectric tests of PlayerCommand on screens from Media3TestActivityTest.open. A value of 0
 * ends a screen with motivoFin "tiempo cumplido" and 1 with "error". A value of 2 raises player.D
 * by one and sets Z.e to 2, but changes neither once onBackPressed has ended the screen.
 */
package app.channel;

import static com.quavemex.Media3TestActivityTest.*;
import static org.junit.Assert.*;

import com.quavemex.Media3TestActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerCommandTest {
    @Test
    public void zeroAndOneEndWithTheirReasons() throws Exception {
        Media3TestActivity a = open(), b = open();
        new PlayerCommand(a, 0).run();
        new PlayerCommand(b, 1).run();
        assertEquals("tiempo cumplido", report(a).getString("motivoFin"));
        assertEquals("error", report(b).getString("motivoFin"));
    }

    @Test
    public void anyOtherSeeksAndPreparesUnlessTheScreenFinished() {
        Media3TestActivity a = open();
        a.player.Z = a.player.Z.g(1);
        int seeks = a.player.D;
        new PlayerCommand(a, 2).run();
        assertEquals(seeks + 1, a.player.D);
        assertEquals(2, a.player.Z.e);

        a.onBackPressed();
        // Kept so the test can check by identity that the command leaves Z alone once the screen
        // is finishing.
        Q.b0_2 info = a.player.Z;
        seeks = a.player.D;
        new PlayerCommand(a, 2).run();
        assertEquals(seeks, a.player.D);
        assertSame(info, a.player.Z);
    }
}
