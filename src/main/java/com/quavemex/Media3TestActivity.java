/*
 * Runs a timed playback test of one stream URL taken from the launching intent and hands back a
 * JSON report of it. onCreate reads the extras and builds a full-screen surface with a text
 * overlay. It sets up an HTTP data source with the given headers, builds the player, registers
 * playerListener, attaches the surface and installs a single media item. Outside play mode it also
 * schedules a delayed command. Public fields hold the state, formats and counters that
 * finishPlayback copies into the report. finishPlayback runs at most once, from Back or onStop: it
 * writes the report, sets the activity result, releases the player and finishes.
 */
package com.quavemex;

import C1.o_2;

import J.A_2;
import J.h_2;
import J.s_2;
import J.u_2;
import J.v_2;
import J.w_2;
import J.x_2;
import J.y_2;

import M.D_2;
import M.z_2;

import Q.B_2;
import Q.E_2;
import Q.H_2;
import Q.b0_2;
import Q.g0_2;
import Q.l_2;

import R.k_2;

import a0.e0_2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import e0.g_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.channel.CompatUtils;
import app.channel.PlaybackEventListener;
import app.channel.PlayerCommand;

import com.google.common.collect.ImmutableList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;

import media.StreamFormat;

public final class Media3TestActivity extends Activity {
    /**
     * Matches, case-insensitively, an http, https, rtmp or rtsp scheme plus "://" and a run of
     * non-whitespace; \b stops a match from starting inside a word, and the match ends at the
     * first space.
     */
    public static final Regex URL_PATTERN = new Regex("(?i)\\b(https?|rtmp|rtsp)://\\S+");

    /**
     * Bound to the main looper, so posted and delayed runnables run on the UI thread;
     * finishPlayback drops every pending one with removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SurfaceView surfaceView;
    public TextView overlayView;
    public B_2 player;
    /**
     * Filled in two stages: onCreate adds the request details and finishPlayback adds the results,
     * so the report is complete only after playback ends.
     */
    public final JSONObject report = new JSONObject();
    public final JSONArray events = new JSONArray();
    /**
     * Uses elapsedRealtime, which is monotonic and ignores wall-clock changes; every "+N ms"
     * timestamp and duracionMs is measured from here.
     */
    public final long startTimeMs = SystemClock.elapsedRealtime();
    /**
     * A value of -1 means the milestone was never reached, and it is written to the report
     * unchanged.
     */
    public long decoderStartMs = -1L;
    public long firstFrameMs = -1L;
    public int stallCount;
    /**
     * Holds -1 while no stall is open; otherwise it holds an elapsedMs() value, because
     * finishPlayback subtracts it from elapsedMs() to close the stall.
     */
    public long stallStartMs = -1L;

    /**
     * Read from the "playMode" extra; when true, the overlay starts hidden, no timed command is
     * posted, no report file is written and the data source factory is used unwrapped.
     */
    public boolean playMode;
    /**
     * Makes finishPlayback idempotent, since Back and then onStop can both reach it.
     */
    public boolean finished;
    public String state = "IDLE";
    public String decoderName;
    public StreamFormat videoFormat;
    public StreamFormat audioFormat;

    public int droppedFrames;
    public long stallMs;
    public int retryCount;
    public int segmentCount;
    public long bytesDownloaded;
    public long downloadMs;
    public long maxSegmentMs;
    public int downloadErrors;
    public long estimatedBitrate;
    public JSONObject lastError;

    /**
     * Constructed with this activity and added to the player in onCreate right after the player is
     * built, before any media item is set.
     */
    public final PlaybackEventListener playerListener = new PlaybackEventListener(this);

    /**
     * Walks the cause chain from the outermost throwable and stops after six entries or at a null
     * cause; for example, an IOException caused by a timeout gives "IOException: msg <-
     * SocketTimeoutException: msg2". A null message prints as "null", and the joined text is
     * sanitized before it is returned.
     */
    public static String formatException(Exception exc) {
        List items = new ArrayList();
        Throwable error = exc;
        for (int i = 0; error != null && i < 6; i++) {
            items.add(error.getClass().getSimpleName() + ": " + error.getMessage());
            error = error.getCause();
        }
        return CompatUtils.sanitize(CollectionsKt.joinToString(items, " <- ", "", "", -1, "...", null));
    }

    /**
     * The mime type falls back from n to m and then to "?", and every later part is appended only
     * when it is set or positive. For example, 1920 by 1080 at 25 frames and a bitrate of 4500000
     * yields "video/avc 1920x1080 25.00fps 4500kbps". The kbps value comes from integer division,
     * and Locale.ROOT keeps the decimal point a dot.
     */
    public static String describeFormat(StreamFormat format) {
        StringBuilder sb = new StringBuilder();
        String mimeType = format.n;
        if (mimeType == null) {
            mimeType = format.m;
            if (mimeType == null) {
                mimeType = "?";
            }
        }
        sb.append(mimeType);
        String codecs = format.k;
        if (codecs != null) {
            sb.append(" codecs=" + codecs);
        }
        int width = format.u;
        if (width > 0) {
            sb.append(" " + width + "x" + format.v);
        }
        float frameRate = format.y;
        if (frameRate > 0.0f) {
            sb.append(" " + String.format(Locale.ROOT, "%.2f", frameRate) + "fps");
        }
        int bitrate = format.j;
        if (bitrate > 0) {
            sb.append(" " + (bitrate / 1000) + "kbps");
        }
        int channels = format.F;
        if (channels > 0) {
            sb.append(" " + channels + "ch " + format.G + "Hz");
        }
        h_2 colorInfo = format.D;
        if (colorInfo != null) {
            sb.append(" color=" + colorInfo);
        }
        return sb.toString();
    }

    public final void logEvent(String type, String detail) {
        // Produces lines such as "+1234 ms fin: Atrás", and the detail text is sanitized first.
        String msg = "+" + elapsedMs() + " ms " + type + ": " + CompatUtils.sanitize(detail);
        Log.i("BeakTV/Media3", msg);
        // Stops storing at 400 entries so the report array stays bounded; later events still reach
        // logcat.
        if (this.events.length() < 400) {
            this.events.put(msg);
        }
    }

    public final void finishPlayback(String reason) {
        try {
            // A second call, for example from onStop after Back, returns here without touching the
            // report or the player.
            if (this.finished) {
                return;
            }
            this.finished = true;
            logEvent("fin", reason);
            // Closes a stall that is still open, so its time counts: a stall that began at 8000 ms
            // and is closed at 9500 ms adds 1500 to stallMs.
            if (this.stallStartMs >= 0) {
                this.stallMs = (elapsedMs() - this.stallStartMs) + this.stallMs;
                this.stallStartMs = -1;
            }
            B_2 currentPlayer = this.player;
            currentPlayer.G();
            // The rendered-frame count is taken from e on this object, and 0 is reported when the
            // object is null.
            Q.f_2 counters = currentPlayer.S;
            this.report.put("duracionMs", elapsedMs());
            this.report.put("motivoFin", reason);
            this.report.put("estadoFinal", this.state);
            // JSONObject.NULL keeps the key present with a JSON null, because org.json drops a key
            // when put receives a plain null.
            this.report.put("decodificador", this.decoderName != null ? this.decoderName : JSONObject.NULL);
            this.report.put("inicioDecodificadorMs", this.decoderStartMs);
            this.report.put("primeraImagenMs", this.firstFrameMs);
            this.report.put("video", this.videoFormat != null ? describeFormat(this.videoFormat) : JSONObject.NULL);
            StreamFormat video = this.videoFormat;
            if (video != null) {
                this.report.put("ancho", video.u);
                this.report.put("alto", video.v);
                float frameRate = video.y;
                if (frameRate > 0.0f) {
                    this.report.put("fps", frameRate);
                }
                this.report.put("codecs", video.k != null ? video.k : JSONObject.NULL);
            }
            this.report.put("audio", this.audioFormat != null ? describeFormat(this.audioFormat) : JSONObject.NULL);
            this.report.put("fotogramasPerdidos", this.droppedFrames);
            this.report.put("fotogramasRenderizados", counters != null ? counters.e : 0);
            this.report.put("esperas", this.stallCount);
            this.report.put("esperasMs", this.stallMs);
            this.report.put("segmentos", this.segmentCount);
            this.report.put("bytes", this.bytesDownloaded);
            this.report.put("descargaMs", this.downloadMs);
            this.report.put("segmentoMaxMs", this.maxSegmentMs);
            this.report.put("erroresDescarga", this.downloadErrors);
            // The bitrate is kept in bits per second, and integer division gives kbps: 2750000
            // becomes 2750.
            this.report.put("estimacionKbps", this.estimatedBitrate / 1000);
            this.report.put("error", this.lastError != null ? this.lastError : JSONObject.NULL);
            // The events array is added last, so it already holds the "fin" entry logged at the
            // top of this method.
            this.report.put("eventos", this.events);
            // The file gets an indented copy, while the activity result and the log get the
            // compact toString() form.
            String reportText = this.report.toString(2);
            if (!this.playMode) {
                try {
                    File dir = new File(getExternalFilesDir(null), "laboratorio");
                    dir.mkdirs();
                    // The name uses the device's local time at one-second resolution, with
                    // Locale.ROOT so the digits are ASCII, giving names such as
                    // media3_yyyyMMdd_HHmmss.json.
                    String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
                    File file = new File(dir, "media3_" + format + ".json");
                    Charset charset = Charsets.UTF_8;
                    FileOutputStream out = new FileOutputStream(file);
                    // If writing fails, the stream is closed with the failure as the primary error
                    // and then rethrown; an Exception is caught below, so a failed save only logs
                    // a warning and the result is still returned.
                    try {
                        FilesKt.writeTextImpl(out, reportText, charset);
                    } catch (Throwable writeError) {
                        CompatUtils.closeWithSuppressed(out, writeError);
                        throw writeError;
                    }
                    out.close();
                    // This key is added after the text was written, so the saved file lacks it but
                    // the returned result carries it.
                    this.report.put("fichero", file.getAbsolutePath());
                    Log.i("BeakTV/Media3", "informe: " + file.getAbsolutePath());
                    // saveToDownloads returns a string or null, and only a non-null value is
                    // logged.
                    String copyReportToDownloads = CompatUtils.saveToDownloads(this, file);
                    if (copyReportToDownloads != null) {
                        Log.i("BeakTV/Media3", "copia: " + copyReportToDownloads);
                    }
                } catch (Exception ex) {
                    Log.w("BeakTV/Media3", "no se pudo guardar el informe: " + ex);
                }
            }
            String summary = this.report.toString();
            // Only the first 3500 characters of the compact report go to logcat; the full report
            // is in the result extra.
            String summaryHead = summary.substring(0, Math.min(3500, summary.length()));
            Log.i("BeakTV/Media3", "RESUMEN " + CompatUtils.sanitize(summaryHead));
            // The compact report travels in the "json" extra.
            setResult(RESULT_OK, new Intent().putExtra("json", this.report.toString()));
            // Drops the pending timed command and any other posted runnable, so none of them runs
            // after the player is released below.
            handler.removeCallbacksAndMessages(null);

            // Libera el reproductor, su hilo interno y la superficie
            B_2 playerToRelease = this.player;
            // The release log line holds the player's identity hash in hex, the value of D_2.a and
            // a static string from J.B_2.
            StringBuilder releaseLog = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(playerToRelease))).append(" [AndroidXMedia3/1.8.0] [")
                    .append(D_2.a).append("] [");
            String modules;
            // The static field is read inside a block synchronized on its class.
            synchronized (J.B_2.class) {
                modules = J.B_2.b;
            }
            M.a_2.r("ExoPlayerImpl", releaseLog.append(modules).append("]").toString());
            playerToRelease.G();
            playerToRelease.y.a();
            playerToRelease.z.a(false);
            playerToRelease.A.a(false);
            H_2 internalPlayer = playerToRelease.l;
            boolean released;
            // The internal player is signalled only when its Q_3 flag is still false and its
            // thread is alive. The flag is set before message 7 is sent, so a repeat never sends
            // it twice. The wait on the condition decides whether released is true.
            if (!internalPlayer.Q_3 && internalPlayer.s.getThread().isAlive()) {
                internalPlayer.Q_3 = true;
                M.f_2 releaseCondition = new M.f_2(internalPlayer.y);
                internalPlayer.q.a(7, releaseCondition).b();
                released = releaseCondition.b(internalPlayer.D);
            } else {
                released = true;
            }
            if (!released) {
                // Runs only when the wait above reported false, and it sends event 10 through m
                // before m.d() is called.
                playerToRelease.m.e(10, new A1.h_2(26, (byte) 0));
            }
            playerToRelease.m.d();
            playerToRelease.j.a.removeCallbacksAndMessages(null);
            e0.d_2 bandwidthMeter = playerToRelease.u;
            k_2 analytics = playerToRelease.s;
            CopyOnWriteArrayList<e0.c_2> bandwidthListeners = ((g_2) bandwidthMeter).c.k;
            // A CopyOnWriteArrayList iterates over a snapshot, so removing entries inside this
            // loop throws no ConcurrentModificationException. Only entries whose b is this
            // player's s are flagged through c and then removed.
            for (e0.c_2 bandwidthListener : bandwidthListeners) {
                if (bandwidthListener.b == analytics) {
                    bandwidthListener.c = true;
                    bandwidthListeners.remove(bandwidthListener);
                }
            }
            b0_2 playbackInfo = playerToRelease.Z;
            // Playback info is replaced in steps: it is copied through a() only when p is set,
            // then passed through v with 1 and c with its own b, and finally q and r are
            // overwritten.
            if (playbackInfo.p) {
                playerToRelease.Z = playbackInfo.a();
            }
            b0_2 idleInfo = B_2.v(playerToRelease.Z, 1);
            playerToRelease.Z = idleInfo;
            b0_2 resetInfo = idleInfo.c(idleInfo.b);
            playerToRelease.Z = resetInfo;
            resetInfo.q = resetInfo.s;
            playerToRelease.Z.r = 0L;
            k_2 analyticsCollector = playerToRelease.s;
            z_2 analyticsHandler = analyticsCollector.h;
            M.a_2.j(analyticsHandler);
            analyticsHandler.c(new K1.b_2(6, analyticsCollector));
            playerToRelease.A();
            // A surface held in N is released and then nulled, so no later code finds a released
            // Surface there.
            Surface ownedSurface = playerToRelease.N;
            if (ownedSurface != null) {
                ownedSurface.release();
                playerToRelease.N = null;
            }
            // finish comes after setResult, so the caller receives the report when this activity
            // closes.
            finish();
        } catch (Throwable th) {
            // Checked exceptions such as JSONException pass through unchanged instead of being
            // wrapped.
            throw sneakyThrow(th);
        }
    }

    public final long elapsedMs() {
        return SystemClock.elapsedRealtime() - this.startTimeMs;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Keeps the display awake during the test.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            String url = getIntent().getStringExtra("url");
            // Without a URL the activity closes before any player exists; player stays null, and
            // onStop checks for that before calling finishPlayback.
            if (url == null || url.length() == 0) {
                finish();
                return;
            }
            String title = getIntent().getStringExtra("title");
            if (title == null) {
                title = "";
            }
            this.playMode = getIntent().getBooleanExtra("playMode", false);
            int requestedSeconds = getIntent().getIntExtra("seconds", 60);
            // Clamps the test length to the range 5 to 600 seconds: 2 becomes 5, 900 becomes 600
            // and 60 stays 60.
            int seconds = requestedSeconds >= 5 ? requestedSeconds > 600 ? 600 : requestedSeconds : 5;
            boolean fallbackSoftware = getIntent().getBooleanExtra("softwareFallback", false);
            Serializable serializableExtra = getIntent().getSerializableExtra("headers");
            // The headers are used only when the extra is a HashMap; a missing extra or another
            // Serializable type gives an empty map.
            HashMap headers = serializableExtra instanceof HashMap ? (HashMap) serializableExtra : new HashMap();
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(Color.BLACK);
            SurfaceView surfaceView = new SurfaceView(this);
            this.surfaceView = surfaceView;
            frameLayout.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            TextView overlay = new TextView(this);
            overlay.setTextColor(Color.WHITE);
            overlay.setBackgroundColor(-1728053248);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            overlay.setTypeface(Typeface.MONOSPACE);
            overlay.setPadding(16, 12, 16, 12);
            this.overlayView = overlay;
            // Places the overlay in the top-start corner over the video.
            frameLayout.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
            if (this.playMode) {
                // The menu keys show the overlay again.
                this.overlayView.setVisibility(View.GONE);
            }
            setContentView(frameLayout);
            this.report.put("motor", "media3-exoplayer");
            this.report.put("titulo", title);
            this.report.put("segundosPedidos", seconds);
            this.report.put("fallbackSoftware", fallbackSoftware);
            // Formato según la ruta sin la parte de consulta
            int queryStart = url.indexOf('?', 0);
            String path = queryStart == -1 ? url : url.substring(0, queryStart);
            this.report.put("formato", path.toLowerCase(Locale.ROOT).endsWith(".m3u8") ? "hls" : "progresivo/ts");
            // Only header names go into the report, never their values.
            this.report.put("cabeceras", new JSONArray(CollectionsKt.toList(headers.keySet())));
            logEvent("inicio", title + " · " + this.report.getString("formato") + " · cabeceras " + headers.keySet());
            // The User-Agent match ignores case and takes the first hit in the HashMap's iteration
            // order, so with several differently cased keys the chosen one is not fixed.
            Map.Entry userAgentEntry = null;
            Iterator it2 = headers.entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry next = (Map.Entry) it2.next();
                String key = (String) next.getKey();
                if (key != null && key.equalsIgnoreCase("User-Agent")) {
                    userAgentEntry = next;
                    break;
                }
            }
            String userAgent = userAgentEntry != null ? (String) userAgentEntry.getValue() : null;
            D0.e_2 dataSourceFactory = new D0.e_2(1);
            dataSourceFactory.l = true;
            dataSourceFactory.j = 15000;
            dataSourceFactory.k = 15000;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Uses the same case-insensitive test, so every User-Agent variant is left out here
            // and null keys are kept; the user agent is assigned separately to n below.
            for (Map.Entry header : (Set<Map.Entry>) headers.entrySet()) {
                String key = (String) header.getKey();
                if (key == null || !key.equalsIgnoreCase("User-Agent")) {
                    linkedHashMap.put(header.getKey(), header.getValue());
                }
            }
            o_2 dataSourceHeaders = dataSourceFactory.m;
            // Under the lock on the header holder, l is cleared and k is emptied before the
            // filtered map is added, so no earlier entry survives.
            synchronized (dataSourceHeaders) {
                dataSourceHeaders.l = null;
                dataSourceHeaders.k.clear();
                dataSourceHeaders.k.putAll(linkedHashMap);
            }
            if (userAgent != null) {
                dataSourceFactory.n = userAgent;
            }
            l_2 renderersFactory = new l_2();
            renderersFactory.b = this;
            renderersFactory.c = new W.b_2(this);
            renderersFactory.a = fallbackSoftware;
            // In play mode the HTTP factory is used directly; otherwise it is wrapped in g2.z_2
            // together with 11.
            O.g_2 sourceFactory = this.playMode ? dataSourceFactory : new g2.z_2(11, dataSourceFactory);
            Q.q_2 playerBuilder = new Q.q_2(this, renderersFactory);
            i0.k_2 extractorsFactory = new i0.k_2();
            a0.q_2 mediaSourceFactory = new a0.q_2(sourceFactory, extractorsFactory);
            // The builder's r flag must be false before d is set; r is then set to true just
            // before this builder creates the player.
            M.a_2.i(!playerBuilder.r);
            playerBuilder.d = new Q.c_2(1, mediaSourceFactory);
            M.a_2.i(!playerBuilder.r);
            playerBuilder.r = true;
            B_2 exoPlayer = this.player = new B_2(playerBuilder);
            PlaybackEventListener listener = this.playerListener;
            k_2 analytics = exoPlayer.s;
            // The listener is added before the surface and the media item are set, so it sees
            // every event that follows.
            analytics.f.a(listener);

            // Conecta la superficie de vídeo al reproductor
            B_2 surfacePlayer = this.player;
            SurfaceView videoSurface = this.surfaceView;
            surfacePlayer.G();
            SurfaceHolder surfaceHolder = videoSurface.getHolder();
            surfacePlayer.G();
            // With no holder, the surface is cleared and the size set to 0x0. With a holder,
            // callback w is registered and the current surface is used only when it is non-null
            // and valid, sized from getSurfaceFrame; otherwise the surface stays null at 0x0.
            if (surfaceHolder == null) {
                surfacePlayer.G();
                surfacePlayer.A();
                surfacePlayer.C(null);
                surfacePlayer.y(0, 0);
            } else {
                surfacePlayer.A();
                surfacePlayer.P = true;
                surfacePlayer.O = surfaceHolder;
                surfaceHolder.addCallback(surfacePlayer.w);
                Surface surface = surfaceHolder.getSurface();
                if (surface != null && surface.isValid()) {
                    surfacePlayer.C(surface);
                    Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
                    surfacePlayer.y(surfaceFrame.width(), surfaceFrame.height());
                } else {
                    surfacePlayer.C(null);
                    surfacePlayer.y(0, 0);
                }
            }

            s_2 clippingBuilder = new s_2();
            List emptyKeys = Collections.EMPTY_LIST;
            ImmutableList emptyList = ImmutableList.of();
            v_2 liveBuilder = new v_2();
            y_2 requestMetadata = y_2.a;
            Uri uri = Uri.parse(url);
            // Only HLS gets an explicit mime type; for other formats null is passed.
            String mimeType = this.report.getString("formato").equals("hls") ? "application/x-mpegURL" : null;
            x_2 localConfiguration = uri != null
                    ? new x_2(uri, mimeType, null, emptyKeys, emptyList, -9223372036854775807L)
                    : null;
            A_2 mediaItem = new A_2("", new u_2(clippingBuilder), localConfiguration, new w_2(liveBuilder), J.D_2.B_3,
                    requestMetadata);

            // Sustituye la lista de reproducción por este único elemento
            B_2 playlistPlayer = this.player;
            ImmutableList mediaItems = ImmutableList.of(mediaItem);
            playlistPlayer.G();
            ArrayList mediaSources = new ArrayList();
            for (int i1 = 0; i1 < mediaItems.size(); i1++) {
                mediaSources.add(playlistPlayer.r_2.c((A_2) mediaItems.get(i1)));
            }
            playlistPlayer.G();
            playlistPlayer.s(playlistPlayer.Z);
            playlistPlayer.p();
            playlistPlayer.D++;
            ArrayList playlistHolders = playlistPlayer.p;
            // Runs only when holders already exist: they are removed from the end, and the shuffle
            // order is rebuilt without them.
            if (!playlistHolders.isEmpty()) {
                int size = playlistHolders.size();
                for (int i1 = size - 1; i1 >= 0; i1--) {
                    playlistHolders.remove(i1);
                }
                e0_2 shuffleOrder = playlistPlayer.I;
                int[] shuffled = shuffleOrder.b;
                // For example, with shuffled [2,0,3,1] and size 2, entries 0 and 1 are dropped, 2
                // moves down to 0 and 3 to 1, giving [0,1]. Negative entries are copied unshifted.
                int[] remaining = new int[shuffled.length - size];
                int removedCount = 0;
                for (int i2 = 0; i2 < shuffled.length; i2++) {
                    int index = shuffled[i2];
                    if (index >= 0 && index < size) {
                        removedCount++;
                    } else {
                        int target = i2 - removedCount;
                        if (index >= 0) {
                            index -= size;
                        }
                        remaining[target] = index;
                    }
                }
                // The new order's Random is seeded from the old order's generator.
                long seed = shuffleOrder.a.nextLong();
                Random random = new Random(seed);
                playlistPlayer.I = new e0_2(remaining, random);
            }
            ArrayList newHolders = new ArrayList();
            // Each source is wrapped in a Q.Z that uses the player's q flag, and a Q.A_2 of its
            // uid and source is inserted at the same index.
            for (int i1 = 0; i1 < mediaSources.size(); i1++) {
                a0.a_2 mediaSource = (a0.a_2) mediaSources.get(i1);
                boolean useLazyPreparation = playlistPlayer.q;
                Q.Z sourceHolder = new Q.Z(mediaSource, useLazyPreparation);
                newHolders.add(sourceHolder);
                Object uid = sourceHolder.b;
                a0.x_2 holderSource = sourceHolder.a;
                playlistHolders.add(i1, new Q.A_2(uid, holderSource));
            }
            playlistPlayer.I = playlistPlayer.I.a(newHolders.size());
            g0_2 timeline = new g0_2(playlistHolders, playlistPlayer.I);
            int windowCount = timeline.d;
            // Throws only when the timeline is non-empty and its window count is -1 or less.
            if (!timeline.p() && -1 >= windowCount) {
                throw new C2.l_2();
            }
            int firstWindow = timeline.a(false);
            b0_2 maskedInfo = playlistPlayer.w(playlistPlayer.Z, timeline,
                    playlistPlayer.x(timeline, firstWindow, -9223372036854775807L));
            int playbackState = maskedInfo.e;
            // The state is kept when there is no first window or the state is 1; otherwise it is 2
            // when that window lies inside a non-empty timeline, and 4 if not. For one item,
            // window 0 of 1 gives 2.
            b0_2 newInfo = B_2.v(maskedInfo, firstWindow != -1 && playbackState != 1
                    ? !timeline.p() && firstWindow < windowCount ? 2 : 4
                    : playbackState);
            H_2 internalPlayer = playlistPlayer.l;
            long startPositionUs = D_2.J(-9223372036854775807L);
            e0_2 currentShuffleOrder = playlistPlayer.I;
            // Message 17 carries the new holders, the shuffle order, the first window and the
            // start position, and b() sends it.
            internalPlayer.q.a(17, new E_2(newHolders, currentShuffleOrder, firstWindow, startPositionUs)).b();
            playlistPlayer.E(newInfo, 0, !playlistPlayer.Z.b.a.equals(newInfo.b.a) && !playlistPlayer.Z.a.p(), 4,
                    playlistPlayer.q(newInfo), -1);

            B_2 playingPlayer = this.player;
            playingPlayer.G();
            // D(1, true) is called on the player before z().
            playingPlayer.D(1, true);
            B_2 preparedPlayer = this.player;
            preparedPlayer.z();
            if (!this.playMode) {
                // The cast to long comes before the multiplication, so 60 seconds schedules
                // PlayerCommand(this, 0) after 60000 ms; play mode skips this timer.
                this.handler.postDelayed(new PlayerCommand(this, 0), ((long) seconds) * 1000);
            }
            // Posted for the next main-loop pass; like the timer, it is removed by finishPlayback.
            this.handler.post(new B.b_2(7, this));
        } catch (Throwable th4) {
            throw sneakyThrow(th4);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu and info keys toggle the overlay and are consumed; other keys get the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_INFO) {
            return super.onKeyDown(keyCode, event);
        }
        View textView = this.overlayView;
        // Only VISIBLE counts as shown, so an INVISIBLE overlay becomes VISIBLE on the next press.
        textView.setVisibility(textView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        return true;
    }

    @Override
    public final void onBackPressed() {
        // super is not called; finishPlayback sets the result and calls finish() itself.
        finishPlayback("Atrás");
    }

    @Override
    public final void onStop() {
        super.onStop();
        // player is null only when onCreate returned early; after Back, the finished flag turns
        // this call into a no-op.
        if (this.player != null) {
            finishPlayback("sale de la pantalla");
        }
    }

    // Relanza cualquier excepción (también las comprobadas) sin envolverla
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)" so the
        // compiler sees the method end.
        throw (T) thrown;
    }
}
