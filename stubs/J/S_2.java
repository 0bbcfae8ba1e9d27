// Stand-in for Media3's Timeline; this base one is empty.
package J;

public class S_2 {
    /** Window count. */
    public int o() {
        return 0;
    }

    public boolean p() {
        return o() == 0;
    }
}
