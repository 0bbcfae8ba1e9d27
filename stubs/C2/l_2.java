// Stand-in for Media3's IllegalSeekPositionException.
package C2;

public final class l_2 extends IllegalStateException {
}
