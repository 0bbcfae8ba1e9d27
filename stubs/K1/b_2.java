// Stand-in for a Media3 lambda: id 6 releases the analytics collector b.
package K1;

public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(int id, Object target) {
        this.a = id;
        this.b = target;
    }

    @Override
    public void run() {
        if (a == 6) {
            ((R.k_2) b).release();
        }
    }
}
