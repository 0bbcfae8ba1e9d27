// Stand-in for a Media3 MediaItem builder part that the activity makes and drops; holds nothing.
package J;

public final class Z {
}
