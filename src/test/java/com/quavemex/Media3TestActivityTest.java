/*
 * Robolectric tests of Media3TestActivity, plus static helpers other tests import. start sends
 * media3Play through MainActivity and builds the screen from the intent it started. events reaches
 * the player's listener, idle advances the main looper, and report reads a finished screen's JSON
 * result. Tests cover the report's end reason, seconds and format, header handling, a timed run
 * that saves its report, and the key-driven overlay.
 */
package com.quavemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.PlaybackEventTime;
import analytics.PlaybackListener;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Media3TestActivityTest {
    public static final PlaybackEventTime T = new PlaybackEventTime();

    /** The screen built from the intent a media3Play call started. */
    public static ActivityController<Media3TestActivity> start(String url, int seconds) {
        MainActivity main = ChannelCalls.launch();
        ChannelCalls.call("status", "media3Play", "url", url, "title", "Uno", "seconds", seconds,
                "headers", Map.of("user-agent", "TV/1", "Referer", "x"));
        return Robolectric.buildActivity(Media3TestActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
    }

    public static Media3TestActivity open() {
        return start("http://h/a.m3u8", 30).get();
    }

    /** The listener the screen registered with the player. */
    public static PlaybackListener events(Media3TestActivity a) {
        // Assumes the screen's listener is the first entry in the player's listener list.
        return (PlaybackListener) a.player.s.f.listeners.get(0);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The ended screen's report, from the result's json extra. */
    public static JSONObject report(Media3TestActivity a) throws Exception {
        // Fails the test unless the screen is finishing, so a report is only read after the result
        // is set.
        assertTrue(a.isFinishing());
        return new JSONObject(shadowOf(a).getResultIntent().getStringExtra("json"));
    }

    @Test
    public void reportHeaderAndHeadersReachTheDataSourceThenStopEnds() throws Exception {
        ActivityController<Media3TestActivity> c = start("http://h/live/A.M3U8?u=b.ts", 900);
        Media3TestActivity a = c.get();
        D0.e_2 f = (D0.e_2) a.player.r_2.a;
        // The user-agent header from the call lands in f.n, leaving only Referer in the header map
        // f.m.k.
        assertEquals("TV/1", f.n);
        assertEquals(Map.of("Referer", "x"), f.m.k);
        c.pause().stop();
        JSONObject r = report(a);
        assertEquals("sale de la pantalla", r.getString("motivoFin"));
        assertEquals("Uno", r.getString("titulo"));
        // 900 requested seconds are reported as 600, and the second screen's 2 come back as 5.
        assertEquals(600, r.getInt("segundosPedidos"));
        // Format follows the path, not the query, and matches the uppercase extension.
        // A.M3U8?u=b.ts is hls, while a.ts?u=b.m3u8 is progresivo/ts.
        assertEquals("hls", r.getString("formato"));
        JSONArray h = r.getJSONArray("cabeceras");
        assertEquals(2, h.length());
        assertEquals(Set.of("user-agent", "Referer"), Set.of(h.getString(0), h.getString(1)));

        Media3TestActivity b = start("http://h/a.ts?u=b.m3u8", 2).get();
        assertEquals(5, b.report.getInt("segundosPedidos"));
        assertEquals("progresivo/ts", b.report.getString("formato"));
    }

    @Test
    public void measurementRunWithoutPlayModeEndsOnTimeAndSavesItsReport() throws Exception {
        // There is no playMode extra here, unlike the intent media3Play starts.
        Intent i = new Intent().putExtra("url", "http://h/a.ts").putExtra("seconds", 5);
        Media3TestActivity a = Robolectric.buildActivity(Media3TestActivity.class, i).setup().get();
        assertFalse(a.isFinishing());
        // Advancing the looper 5000 ms covers the 5 requested seconds, which ends the run on time.
        idle(5000);
        JSONObject r = report(a);
        assertEquals("tiempo cumplido", r.getString("motivoFin"));
        File saved = new File(r.getString("fichero"));
        // The saved copy sits in a folder named laboratorio and holds the same report.
        assertEquals("laboratorio", saved.getParentFile().getName());
        assertEquals("tiempo cumplido", new JSONObject(new String(Files.readAllBytes(saved.toPath()))).getString("motivoFin"));
    }

    @Test
    public void keysToggleTheLiveOverlayAndBackEndsOnce() throws Exception {
        ActivityController<Media3TestActivity> c = start("http://h/a.m3u8", 30);
        Media3TestActivity a = c.get();
        View o = a.overlayView;
        assertEquals(View.GONE, o.getVisibility());
        // The first key shows the overlay and the second hides it. onKeyDown returns true for
        // both.
        assertTrue(a.onKeyDown(82, null));
        assertEquals(View.VISIBLE, o.getVisibility());
        assertTrue(a.onKeyDown(165, null));
        assertEquals(View.GONE, o.getVisibility());

        // Events go straight to the listener. After one second, the overlay text shows state 3 as
        // READY and counts the 7 dropped frames.
        events(a).onPlaybackStateChanged(T, 3);
        events(a).onDroppedVideoFrames(T, 7, 100);
        idle(1000);
        String text = a.overlayView.getText().toString();
        assertTrue(text, text.startsWith("estado: READY") && text.contains("perdidos: 7"));

        a.onBackPressed();
        c.pause().stop();
        JSONObject r = report(a);
        assertEquals("Atrás", r.getString("motivoFin"));
        // Splitting on " fin: " into 2 pieces means the events hold exactly one end entry,
        // although both Back and stop ran.
        assertEquals(2, r.getJSONArray("eventos").toString().split(" fin: ").length);
    }
}
