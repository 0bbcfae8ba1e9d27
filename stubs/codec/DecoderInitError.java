// Stand-in for Media3's MediaCodecRenderer.DecoderInitializationException.
package codec;

/**
 * Has no field for Media3's fallbackDecoderInitializationException.
 */
public class DecoderInitError extends Exception {
    public final String mimeType;
    public final boolean secureDecoderRequired;
    public final CodecInfo codecInfo;
    public final String diagnosticInfo;

    public DecoderInitError(String message, Throwable cause, String mimeType, boolean secureDecoderRequired,
            CodecInfo codecInfo, String diagnosticInfo) {
        super(message, cause);
        this.mimeType = mimeType;
        this.secureDecoderRequired = secureDecoderRequired;
        this.codecInfo = codecInfo;
        this.diagnosticInfo = diagnosticInfo;
    }
}
