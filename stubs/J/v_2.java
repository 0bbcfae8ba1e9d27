// Stand-in for Media3's MediaItem live configuration builder; holds nothing.
package J;

public final class v_2 {
}
