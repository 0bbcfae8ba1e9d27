// Stand-in for Media3's Format: public fields for the values the app reads.
package media;

public class StreamFormat {
    /** MIME type, the fallback MIME type, codecs. */
    public String n, m, k;
    /** Width, height, bitrate (bit/s), channel count, sample rate (Hz). */
    public int u, v, j, F, G;
    /** Frame rate. */
    public float y;
    /** Colour info. */
    public J.h_2 D;
}
