// Stand-in for Media3's BandwidthMeter type.
package e0;

public interface d_2 {
}
