// Stand-in for Media3's DefaultBandwidthMeter: c.k lists its listeners; measures nothing.
package e0;

import java.util.concurrent.CopyOnWriteArrayList;

public final class g_2 implements d_2 {
    public final Dispatcher c = new Dispatcher();

    public static final class Dispatcher {
        public final CopyOnWriteArrayList<c_2> k = new CopyOnWriteArrayList<>();
    }
}
