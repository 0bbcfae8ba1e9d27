// Stand-in for a data source factory wrapper lambda: id a around factory b.
package g2;

public final class z_2 implements O.g_2 {
    public final int a;
    public final O.g_2 b;

    public z_2(int id, O.g_2 factory) {
        this.a = id;
        this.b = factory;
    }
}
