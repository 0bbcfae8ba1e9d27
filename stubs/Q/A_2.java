// Stand-in for Media3's playlist holder info: a holder's uid and source.
package Q;

public final class A_2 {
    public final Object a;
    public final a0.x_2 b;

    public A_2(Object uid, a0.x_2 mediaSource) {
        this.a = uid;
        this.b = mediaSource;
    }
}
