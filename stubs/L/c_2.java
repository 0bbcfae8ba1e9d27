// Stand-in for Media3's CueGroup: b the empty cue list.
package L;

public final class c_2 {
    public static final q1.p_2 b = q1.W_2.n;
}
