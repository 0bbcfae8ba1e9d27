// Stand-in for a Media3 supplier lambda: id a, gives back the object b it holds.
package Q;

import java.util.function.Supplier;

public final class c_2 implements Supplier<Object> {
    public final int a;
    public final Object b;

    public c_2(int id, Object value) {
        this.a = id;
        this.b = value;
    }

    @Override
    public Object get() {
        return b;
    }
}
