/*
 * Robolectric tests of the status channel. hardwareDecoder is checked against decoders registered
 * in ShadowMediaCodecList, polling the main looper for the answer, which must arrive on the main
 * thread. media3Play is checked for its args error and for busy while a call is pending. The tests
 * also cover the extras of the intent it starts and how the activity result becomes the reply.
 */
package com.quavemex;

import static com.quavemex.ChannelCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class StatusChannelTest {

    /**
     * Registers a decoder for one mime type with a single profile at AVC level 5.2, even for HEVC.
     * Its video format is maxWidth by maxHeight, and software-only is set to the opposite of
     * hardware.
     */
    private static void addDecoder(String name, boolean hardware, String mime, int profile, int maxWidth, int maxHeight) {
        MediaFormat format = MediaFormat.createVideoFormat(mime, maxWidth, maxHeight);
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = profile;
        level.level = CodecProfileLevel.AVCLevel52;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name)
                .setIsHardwareAccelerated(hardware).setIsSoftwareOnly(!hardware)
                .setCapabilities(CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(new CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
    }

    /** Sends hardwareDecoder and waits for StatusTask's answer on the UI thread. */
    private static ChannelCalls.Reply hardwareDecoder(Object... arguments) throws InterruptedException {
        ChannelCalls.Reply reply = call("status", "hardwareDecoder", arguments);
        // StatusTask answers later, so the loop sleeps 10 ms and drains the main looper up to 500
        // times, about five seconds, before asserting.
        for (int i = 0; i < 500 && reply.kind == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("success", reply.kind);
        assertSame(Looper.getMainLooper().getThread(), reply.thread);
        return reply;
    }

    @Test
    public void hardwareDecoderNamesTheFirstHardwareDecoderThatFits() throws Exception {
        ChannelCalls.launch();
        addDecoder("sw.avc", false, "video/avc", CodecProfileLevel.AVCProfileHigh, 3840, 2160);
        addDecoder("hw.avc.main", true, "video/avc", CodecProfileLevel.AVCProfileMain, 3840, 2160);
        addDecoder("hw.avc.high", true, "video/avc", CodecProfileLevel.AVCProfileHigh, 1920, 1080);
        addDecoder("hw.hevc", true, "video/hevc", CodecProfileLevel.HEVCProfileMain10, 3840, 2160);

        // Profile 100 at 1080p passes over sw.avc, which is not hardware, and hw.avc.main, which
        // lacks that profile, to land on hw.avc.high.
        assertEquals("hw.avc.high", hardwareDecoder("codec", "H264", "profileIdc", 100, "width", 1920,
                "height", 1080, "fps", 30.0).value);
        // With no profile, a 2160p request matches hw.avc.main, the first registered hardware AVC
        // decoder that large. The codec may also be given as a mime type.
        assertEquals("hw.avc.main", hardwareDecoder("codec", "video/avc", "width", 3840, "height", 2160).value);
        // hevc with profileIdc 2 selects hw.hevc, the only HEVC decoder registered.
        assertEquals("hw.hevc", hardwareDecoder("codec", "hevc", "profileIdc", 2).value);
        // No hardware decoder has the profile, or the size.
        assertNull(hardwareDecoder("codec", "avc", "profileIdc", 244).value);
        // Profile 100 fits only hw.avc.high, which is too small for 2160p, so no decoder is named.
        assertNull(hardwareDecoder("codec", "avc", "profileIdc", 100, "width", 3840, "height", 2160).value);
    }

    @Test
    public void media3PlayOpensThePlayerAndAnswersWithItsReport() throws Exception {
        MainActivity main = ChannelCalls.launch();
        assertEquals("args", call("status", "media3Play", "title", "x").code);

        Map<String, Object> headers = new HashMap<>();
        headers.put("Referer", "r");
        ChannelCalls.Reply pending = call("status", "media3Play", "url", "http://127.0.0.1:8080/a.m3u8",
                "title", "Uno", "headers", headers, "seconds", 30);
        // The reply stays open until the screen returns, and a second call meanwhile fails with
        // busy.
        assertEquals(null, pending.kind);
        assertEquals("busy", call("status", "media3Play", "url", "http://127.0.0.1/b.ts").code);

        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Media3TestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/a.m3u8", intent.getStringExtra("url"));
        assertEquals(30, intent.getIntExtra("seconds", 0));
        assertEquals(headers, intent.getSerializableExtra("headers"));
        assertEquals(true, intent.getBooleanExtra("playMode", false));

        Activity screen = Robolectric.buildActivity(Media3TestActivity.class, intent).setup().get();
        screen.onBackPressed();
        // The test hands the screen's result code and intent to MainActivity, which answers the
        // pending call with the report as a JSON string.
        shadowOf(main).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("success", pending.kind);
        assertEquals("Uno", new JSONObject((String) pending.value).getString("titulo"));
        // Answering clears pendingMedia3Result, so the next media3Play below goes through instead
        // of failing busy.
        assertNull(main.pendingMedia3Result);

        // A screen that closes without a report answers null.
        ChannelCalls.Reply next = call("status", "media3Play", "url", "http://127.0.0.1/b.ts");
        // RESULT_CANCELED with no data still replies success, not an error.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("success", next.kind);
        assertNull(next.value);
    }
}
