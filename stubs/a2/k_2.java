// Stand-in for Flutter's MethodCall: a method name and its arguments.
package a2;

import java.util.Map;

public final class k_2 {
    public final String j;
    public final Object k;

    public k_2(String method, Object arguments) {
        this.j = method;
        this.k = arguments;
    }

    /** The argument under key; null when there are no arguments or no such key. */
    public Object o(String key) {
        return k == null ? null : ((Map) k).get(key);
    }
}
