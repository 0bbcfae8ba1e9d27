// Stand-in for Media3's PlaybackException.
package media;

/**
 * Has no timestampMs field, unlike Media3.
 */
public class PlaybackError extends Exception {
    public final int errorCode;

    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
