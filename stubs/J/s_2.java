// Stand-in for Media3's MediaItem clipping builder; holds nothing.
package J;

public final class s_2 {
}
