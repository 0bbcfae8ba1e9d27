// Stand-in for Flutter's MethodChannel and the engine's messenger: the app sets a handler under a
// channel name, and the host (Flutter's side) sends a call through it.
package a2;

import java.util.HashMap;
import java.util.Map;

public final class MethodChannel {
    private static final Map<String, l_2> HANDLERS = new HashMap<>();
    public final String name;

    public MethodChannel(String name) {
        this.name = name;
    }

    public void setMethodCallHandler(l_2 handler) {
        synchronized (HANDLERS) {
            HANDLERS.put(name, handler);
        }
    }

    /** Sends a call on the named channel; a channel with no handler answers not implemented. */
    public static void send(String channel, k_2 call, K1.d_2 reply) {
        l_2 handler;
        synchronized (HANDLERS) {
            handler = HANDLERS.get(channel);
        }
        if (handler == null) {
            reply.b();
        } else {
            handler.p(call, reply);
        }
    }
}
