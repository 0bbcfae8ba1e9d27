// Stand-in for Media3's playlist media source holder: a the wrapped source, b its uid.
package Q;

public final class Z {
    public final a0.x_2 a;
    public final Object b = new Object();
    public final boolean c;

    public Z(a0.a_2 mediaSource, boolean useLazyPreparation) {
        this.a = new a0.x_2(mediaSource);
        this.c = useLazyPreparation;
    }
}
