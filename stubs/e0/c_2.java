// Stand-in for a bandwidth meter listener entry: b the listener, c released.
package e0;

public final class c_2 {
    public Object b;
    public boolean c;
}
