// Stand-in for a Media3 listener event lambda: holds its id and argument.
package A1;

public final class h_2 {
    public final int a;
    public final byte b;

    public h_2(int id, byte arg) {
        this.a = id;
        this.b = arg;
    }
}
