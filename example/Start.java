import android.app.Activity;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;

import com.quavemex.MainActivity;
import com.quavemex.Media3TestActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity in Robolectric, the Android host here, and plays Flutter's side.
 * Each line of standard input is one call, "channel method [json arguments]", sent through the
 * channel that MainActivity registered; its reply, and each activity that the app started, is
 * printed. A started Media3TestActivity is run as Android would, closed with Back, and its result
 * handed to MainActivity.
 */
public final class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        // Robolectric leaves a thread that would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static final class Host {
        @Test
        public void run() throws Exception {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
            MainActivity main = controller.create().start().resume().visible().get();
            // Robolectric loads this class anew in its sandbox, so standard input is read here.
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                String[] parts = line.split("\\s+", 3);
                Object arguments = parts.length > 2 ? plain(new JSONObject(parts[2])) : null;
                Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
                a2.MethodChannel.send(parts[0], new a2.k_2(parts.length > 1 ? parts[1] : "", arguments), new Reply());
                settle(before);
                for (Intent started = shadowOf(main).getNextStartedActivity(); started != null;
                        started = shadowOf(main).getNextStartedActivity()) {
                    System.out.println("started action=" + started.getAction() + " data=" + started.getData()
                            + " type=" + started.getType() + " component=" + started.getComponent());
                    if (started.getComponent() != null
                            && started.getComponent().getClassName().equals(Media3TestActivity.class.getName())) {
                        play(main, started);
                    }
                }
            }
        }

        /** Does Android's part for the player screen: runs it from the intent, presses Back, returns its result. */
        private static void play(MainActivity main, Intent intent) {
            Activity screen = Robolectric.buildActivity(Media3TestActivity.class, intent).setup().get();
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            settle(new HashSet<>(Thread.getAllStackTraces().keySet()));
            shadowOf(main).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            settle(new HashSet<>(Thread.getAllStackTraces().keySet()));
        }

        /** Lets the threads the call started end, then runs what they posted to the main looper. */
        private static void settle(Set<Thread> before) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && !(thread instanceof HandlerThread)) {
                    try {
                        thread.join(10_000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** JSON into the plain values Flutter hands over; org.json already reads 30 as Integer, 30.0 as Double. */
        private static Object plain(Object value) throws Exception {
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                Map<String, Object> map = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, plain(object.get(key)));
                }
                return map;
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(plain(array.get(i)));
                }
                return list;
            }
            return value == JSONObject.NULL ? null : value;
        }
    }

    /** Prints the reply of one call. */
    static final class Reply implements K1.d_2 {
        @Override
        public void a(String code, String message, Object details) {
            System.out.println("error " + code + " " + message);
        }

        @Override
        public void b() {
            System.out.println("notImplemented");
        }

        @Override
        public void d(Object value) {
            System.out.println("success " + value);
        }
    }
}
