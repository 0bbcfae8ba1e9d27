// Stand-in for Media3's Metadata; holds nothing.
package J;

public class F {
}
