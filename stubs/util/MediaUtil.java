// Stand-in for Media3's Util.getFormatSupportString.
package util;

public final class MediaUtil {
    public static String formatSupportString(int formatSupport) {
        switch (formatSupport) {
            case 4: return "YES";
            case 3: return "NO_EXCEEDS_CAPABILITIES";
            case 2: return "NO_UNSUPPORTED_DRM";
            case 1: return "NO_UNSUPPORTED_TYPE";
            case 0: return "NO";
            default: throw new IllegalStateException();
        }
    }
}
