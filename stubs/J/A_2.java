// Stand-in for Media3's MediaItem: holds its parts.
package J;

/**
 * Holds a media item's parts; unlike Media3's MediaItem, this stub compares by identity, not by
 * field equality.
 */
public final class A_2 {
    public final String a;
    public final u_2 b;
    public final x_2 c;
    public final w_2 d;
    public final D_2 e;
    public final y_2 f;

    public A_2(String mediaId, u_2 clipping, x_2 localConfiguration, w_2 liveConfiguration, D_2 metadata,
            y_2 requestMetadata) {
        this.a = mediaId;
        this.b = clipping;
        this.c = localConfiguration;
        this.d = liveConfiguration;
        this.e = metadata;
        this.f = requestMetadata;
    }
}
