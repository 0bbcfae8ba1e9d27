// Stand-in for Media3's MediaItem local configuration: holds its inputs.
package J;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Unlike Media3's version, there is no ads configuration, cache key or tag.
 */
public final class x_2 {
    public final Uri a;
    public final String b;
    public final Object c;
    public final List d;
    public final ImmutableList e;
    public final long f;

    public x_2(Uri uri, String mimeType, Object drmConfiguration, List streamKeys, ImmutableList subtitles, long imageDurationMs) {
        this.a = uri;
        this.b = mimeType;
        this.c = drmConfiguration;
        this.d = streamKeys;
        this.e = subtitles;
        this.f = imageDurationMs;
    }
}
