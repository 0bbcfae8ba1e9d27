package com.quavemex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** Test helper: launches MainActivity and sends calls through the channels it registered. */
public final class ChannelCalls {
    private ChannelCalls() {
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends a call as Flutter would and runs what it posted to the main looper. */
    public static Reply call(String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        a2.MethodChannel.send(channel, new a2.k_2(method, arguments), reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** Records the answer: kind is success, error or notImplemented. */
    public static final class Reply implements K1.d_2 {
        public String kind;
        public Object value;
        public String code;
        public Thread thread;
        public int count;

        @Override
        public void a(String code, String message, Object details) {
            record("error", null);
            this.code = code;
        }

        @Override
        public void b() {
            record("notImplemented", null);
        }

        @Override
        public void d(Object value) {
            record("success", value);
        }

        private void record(String kind, Object value) {
            this.kind = kind;
            this.value = value;
            this.thread = Thread.currentThread();
            count++;
        }
    }
}
