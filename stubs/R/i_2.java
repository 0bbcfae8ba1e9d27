// Stand-in for a Media3 analytics event lambda: holds its id.
package R;

public final class i_2 {
    public final int a;

    public i_2(int id) {
        this.a = id;
    }
}
