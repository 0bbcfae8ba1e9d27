// Stand-in for Media3's DecoderCounters: e counts rendered frames; the stand-in renders none.
package Q;

public final class f_2 {
    public int e;
}
