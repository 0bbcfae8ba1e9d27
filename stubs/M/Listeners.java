// Stand-in for Media3's listener set: keeps the listeners added, dispatches nothing.
package M;

import java.util.ArrayList;
import java.util.List;

public final class Listeners {
    public final List<Object> listeners = new ArrayList<>();

    public void a(Object listener) {
        listeners.add(listener);
    }

    /** The stand-in sends no event. */
    public void e(int eventFlag, Object event) {
    }

    /** Release: drops the listeners. */
    public void d() {
        listeners.clear();
    }
}
