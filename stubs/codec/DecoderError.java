// Stand-in for Media3's MediaCodecDecoderException.
package codec;

/**
 * The message is passed in; Media3 builds it from the codec name.
 */
public class DecoderError extends Exception {
    public final CodecInfo codecInfo;
    public final String diagnosticInfo;

    public DecoderError(String message, Throwable cause, CodecInfo codecInfo, String diagnosticInfo) {
        super(message, cause);
        this.codecInfo = codecInfo;
        this.diagnosticInfo = diagnosticInfo;
    }
}
