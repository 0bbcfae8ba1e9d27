// Stand-in for Media3's ExoPlaybackException: type 1 is a renderer error.
package player;

import media.PlaybackError;
import media.StreamFormat;

/**
 * Has no rendererIndex, mediaPeriodId or isRecoverable fields, unlike Media3.
 */
public class PlayerError extends PlaybackError {
    public final int type;
    public final String rendererName;
    public final StreamFormat rendererFormat;
    public final int rendererFormatSupport;

    public PlayerError(String message, Throwable cause, int errorCode, int type, String rendererName,
            StreamFormat rendererFormat, int rendererFormatSupport) {
        super(message, cause, errorCode);
        this.type = type;
        this.rendererName = rendererName;
        this.rendererFormat = rendererFormat;
        this.rendererFormatSupport = rendererFormatSupport;
    }
}
