// Stand-in for Media3's LoadEventInfo.
package source;

/**
 * Has no dataSpec, uri or other Media3 fields.
 */
public class LoadInfo {
    public final long bytesLoaded;
    public final long loadDurationMs;

    public LoadInfo(long bytesLoaded, long loadDurationMs) {
        this.bytesLoaded = bytesLoaded;
        this.loadDurationMs = loadDurationMs;
    }
}
