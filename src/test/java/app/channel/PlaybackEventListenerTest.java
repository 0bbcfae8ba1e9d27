/*
 * Drives Media3TestActivity's playback listener with made-up events and reads the JSON report left
 * when the test ends, using helpers from Media3TestActivityTest. The durations asserted follow the
 * idle calls between the events.
 */
package app.channel;

import static com.quavemex.Media3TestActivityTest.*;
import static org.junit.Assert.*;

import analytics.PlaybackListener;
import codec.CodecInfo;
import codec.DecoderError;
import codec.DecoderInitError;
import com.quavemex.Media3TestActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import java.util.List;
import media.PlaybackError;
import media.StreamFormat;
import media.TrackList;
import media.TrackList.Group;
import media.TrackList.TrackGroup;
import media.VideoDimensions;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import player.PlayerError;
import source.LoadData;
import source.LoadInfo;

@RunWith(RobolectricTestRunner.class)
public class PlaybackEventListenerTest {
    @Test
    public void stallsCountAfterTheFirstFrameAndDroppedFramesAddUp() throws Exception {
        Media3TestActivity a = open();
        PlaybackListener l = events(a);
        // Buffering before the first frame is not a stall. The first frame comes at 500 ms, and a
        // second first-frame event does not move it, so the duration is that time plus the 850 ms
        // idled later. Only the later buffering counts, as one stall of 750 ms, and the dropped
        // frames add up to 3 + 4 = 7.
        l.onPlaybackStateChanged(T, 2);
        idle(500);
        l.onPlaybackStateChanged(T, 3);
        l.onRenderedFirstFrame(T, "");
        idle(100);
        l.onRenderedFirstFrame(T, "");
        l.onPlaybackStateChanged(T, 2);
        idle(750);
        l.onPlaybackStateChanged(T, 3);
        l.onDroppedVideoFrames(T, 3, 10);
        l.onDroppedVideoFrames(T, 4, 10);
        a.onBackPressed();
        JSONObject r = report(a);
        assertEquals(r.getLong("duracionMs") - 850, r.getLong("primeraImagenMs"));
        assertEquals(1, r.getInt("esperas"));
        assertEquals(750, r.getLong("esperasMs"));
        assertEquals(7, r.getInt("fotogramasPerdidos"));
    }

    @Test
    public void onlyMediaLoadsCountAndTheLatestTracksAreReported() throws Exception {
        Media3TestActivity a = open();
        PlaybackListener l = events(a);
        // Only the type-1 loads count: 500 + 1000 bytes, 300 + 200 ms, with a maximum of 300 ms.
        // The first has an unset start, so its content shows -1 ms; the second spans 16000 - 10000
        // = 6000 ms.
        l.onLoadCompleted(T, new LoadInfo(500, 300), new LoadData(1, -9223372036854775807L, 5000));
        l.onLoadCompleted(T, new LoadInfo(1000, 200), new LoadData(1, 10000, 16000));
        l.onLoadCompleted(T, new LoadInfo(9000, 900), new LoadData(4, 0, 1000));
        StreamFormat v = new StreamFormat(), s = new StreamFormat();
        v.n = "video/avc";
        v.u = 1280;
        v.v = 720;
        s.m = "audio/mp4a-latm";
        l.onTracksChanged(T, new TrackList(List.of(new Group(new TrackGroup(s), new int[] {0}))));
        // This second tracks change replaces the first. Support 4 prints YES and support 3 prints
        // NO_EXCEEDS_CAPABILITIES.
        l.onTracksChanged(T, new TrackList(List.of(new Group(new TrackGroup(v, s), new int[] {4, 3}))));
        a.onBackPressed();
        JSONObject r = report(a);
        assertEquals(2, r.getInt("segmentos"));
        assertEquals(1500, r.getLong("bytes"));
        assertEquals(500, r.getLong("descargaMs"));
        assertEquals(300, r.getLong("segmentoMaxMs"));
        String e = r.getJSONArray("eventos").toString();
        assertTrue(e, e.contains("segmento: 500 B en 300 ms (contenido -1 ms)")
                && e.contains("segmento: 1000 B en 200 ms (contenido 6000 ms)"));
        JSONArray p = r.getJSONArray("pistas");
        assertEquals(2, p.length());
        assertEquals("video/avc 1280x720 -> YES", p.getString(0));
        assertEquals("audio/mp4a-latm -> NO_EXCEEDS_CAPABILITIES", p.getString(1));
    }

    @Test
    public void theSurfaceKeepsTheVideoAspectInItsContainer() {
        Media3TestActivity a = open();
        ((FrameLayout) a.surfaceView.getParent()).layout(0, 0, 1920, 1080);
        events(a).onVideoSizeChanged(T, new VideoDimensions(640, 480, 1f));
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) a.surfaceView.getLayoutParams();
        assertEquals(List.of(1440, 1080, Gravity.CENTER), List.of(p.width, p.height, p.gravity));
        events(a).onVideoSizeChanged(T, new VideoDimensions(480, 480, 2f));
        p = (FrameLayout.LayoutParams) a.surfaceView.getLayoutParams();
        assertEquals(List.of(1920, 960), List.of(p.width, p.height));
        events(a).onVideoSizeChanged(T, new VideoDimensions(0, 480, 1f));
        assertSame(p, a.surfaceView.getLayoutParams());
    }

    @Test
    public void aDecoderErrorIsDetailedAndEndsTheTest() throws Exception {
        Media3TestActivity a = open();
        events(a).onRenderedFirstFrame(T, "");
        StreamFormat f = new StreamFormat();
        f.n = "video/hevc";
        // The reported error follows the chain of causes: the decoder init error and the decoder
        // error are both detailed, and URLs in messages are shortened. Fields the decoder error
        // lacks appear as JSON null.
        Exception init = new DecoderInitError("i", null, "video/hevc", true, new CodecInfo("c2.hevc"), "d1");
        Exception dec = new DecoderError("falla http://x.com/a?k=1", init, null, null);
        events(a).onPlayerError(T, new PlayerError("no abre https://cdn.tv/a.m3u8?t=9 ya", dec, 4001, 1, "MCVR", f, 3));
        idle(0);
        JSONObject r = report(a), e = r.getJSONObject("error");
        JSONObject i = e.getJSONObject("inicioDecodificador"), d = e.getJSONObject("errorDecodificador");
        assertEquals("error", r.getString("motivoFin"));
        assertEquals(List.of("ERROR_CODE_DECODER_INIT_FAILED", "no abre https://cdn.tv/\u2026 ya", "MCVR",
                "video/hevc", "NO_EXCEEDS_CAPABILITIES", "video/hevc", "c2.hevc", "d1", true, "falla http://x.com/\u2026"),
                List.of(e.get("codigo"), e.get("mensaje"), e.get("renderer"), e.get("formatoRenderer"), e.get("soporte"),
                        i.get("mime"), i.get("decodificador"), i.get("diagnostico"), i.get("seguro"), d.get("mensaje")));
        assertSame(JSONObject.NULL, d.get("decodificador"));
        assertSame(JSONObject.NULL, d.get("diagnostico"));
    }

    @Test
    public void errorsRetryAfter2sThen4sAndSoOnUntilTheSixthEnds() throws Exception {
        Media3TestActivity a = open();
        PlaybackListener l = events(a);
        l.onRenderedFirstFrame(T, "");
        // After the first frame, error n seeks again after 2000 * n ms: the seek count holds until
        // one millisecond before that and rises exactly at it. Five retries keep the test running,
        // and the sixth error ends it.
        for (int n = 1; n <= 5; n++) {
            l.onPlayerError(T, new PlaybackError("x", null, 2001));
            int seeks = a.player.D;
            idle(2000L * n - 1);
            assertEquals(seeks, a.player.D);
            idle(1);
            assertEquals(seeks + 1, a.player.D);
        }
        assertFalse(a.finished);
        l.onPlayerError(T, new PlayerError(null, null, 2001, 0, "r", null, 4));
        idle(0);
        JSONObject r = report(a), e = r.getJSONObject("error");
        assertEquals("error", r.getString("motivoFin"));
        assertEquals("ERROR_CODE_IO_NETWORK_CONNECTION_FAILED", e.getString("codigo"));
        assertSame(JSONObject.NULL, e.get("mensaje"));
        assertFalse(e.has("renderer"));
    }

    @Test
    public void anErrorBeforeTheFirstFrameEndsTheTest() throws Exception {
        Media3TestActivity a = open();
        // With no first frame yet, the first error ends the test at once instead of retrying.
        events(a).onPlayerError(T, new PlaybackError("x", null, 2001));
        idle(0);
        assertEquals("error", report(a).getString("motivoFin"));
    }
}
