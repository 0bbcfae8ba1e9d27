// Stand-in for Media3's DefaultHttpDataSource.Factory: holds its settings, opens nothing.
package D0;

public final class e_2 implements O.g_2 {
    public final int a;
    /** Cross-protocol redirects allowed. */
    public boolean l;
    /** Connect and read timeouts (ms). */
    public int j, k;
    /** Request headers, in m.k. */
    public final C1.o_2 m = new C1.o_2();
    /** User agent; null when none was given. */
    public String n;

    public e_2(int id) {
        this.a = id;
    }
}
