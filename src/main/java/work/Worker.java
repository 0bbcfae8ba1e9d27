/*
 * Picks a hardware video decoder for a codec by scanning the platform's list of regular codecs.
 * compute turns a short codec name into a MIME type with mimeType and maps an optional profile
 * number through profile. It then walks every decoder that is not an encoder and reports hardware
 * acceleration, and returns the name of the first one whose matching type passes supports.
 * supports checks the profile first and only then the size and rate, so a query without a size
 * succeeds on the profile alone.
 */
package work;

import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;

import java.util.Locale;

/** Looks up the device's hardware video decoders. */
public final class Worker {
    private Worker() {
    }

    /**
     * The name of the first hardware decoder for codec that supports profileIdc (when >= 0) and
     * width x height at fps (when both sizes are > 0; the size alone when fps <= 0), or null.
     */
    public static String compute(String codec, int profileIdc, int width, int height, double fps) {
        String mime = mimeType(codec);
        // A negative profileIdc skips the profile check, and so does an unknown one: H.264
        // profile_idc 44 maps to -1 and is then treated as no constraint, not as a mismatch.
        int profile = profileIdc >= 0 ? profile(mime, profileIdc) : -1;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || !info.isHardwareAccelerated()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // Type names are compared ignoring case, and the first match in list order wins,
                // so the result follows the order that MediaCodecList reports.
                if (type.equalsIgnoreCase(mime) && supports(info.getCapabilitiesForType(type), profile, width, height, fps)) {
                    return info.getName();
                }
            }
        }
        return null;
    }

    private static boolean supports(MediaCodecInfo.CodecCapabilities caps, int profile, int width, int height,
            double fps) {
        if (profile >= 0) {
            boolean found = false;
            for (CodecProfileLevel level : caps.profileLevels) {
                // Any single entry with the wanted profile is enough; the level is never compared.
                found |= level.profile == profile;
            }
            if (!found) {
                return false;
            }
        }
        // With width 1920 and height 0, this returns true once the profile has matched, without
        // reading the video capabilities.
        if (width <= 0 || height <= 0) {
            return true;
        }
        MediaCodecInfo.VideoCapabilities video = caps.getVideoCapabilities();
        if (video == null) {
            return false;
        }
        // An fps of zero or less checks the size alone.
        return fps > 0 ? video.areSizeAndRateSupported(width, height, fps) : video.isSizeSupported(width, height);
    }

    /** A MIME type as given, or the one a short codec name stands for. */
    static String mimeType(String codec) {
        String name = codec.toLowerCase(Locale.ROOT);
        switch (name) {
            case "avc":
            case "h264":
                return "video/avc";
            case "hevc":
            case "h265":
                return "video/hevc";
            case "vp9":
                return "video/x-vnd.on2.vp9";
            case "av1":
                return "video/av01";
            default:
                // Any other name, a full MIME type included, comes back lowercased, so "VIDEO/AVC"
                // still matches.
                return name;
        }
    }

    /** The CodecProfileLevel profile for an H.264 profile_idc or HEVC general_profile_idc; -1 when unknown. */
    static int profile(String mime, int profileIdc) {
        if (mime.equals("video/avc")) {
            switch (profileIdc) {
                case 66: return CodecProfileLevel.AVCProfileBaseline;
                case 77: return CodecProfileLevel.AVCProfileMain;
                case 88: return CodecProfileLevel.AVCProfileExtended;
                case 100: return CodecProfileLevel.AVCProfileHigh;
                case 110: return CodecProfileLevel.AVCProfileHigh10;
                case 122: return CodecProfileLevel.AVCProfileHigh422;
                case 244: return CodecProfileLevel.AVCProfileHigh444;
                default: return -1;
            }
        }
        if (mime.equals("video/hevc")) {
            // HEVC general_profile_idc 1 is Main and 2 is Main10; any other value gives -1.
            return profileIdc == 1 ? CodecProfileLevel.HEVCProfileMain
                    : profileIdc == 2 ? CodecProfileLevel.HEVCProfileMain10 : -1;
        }
        return -1;
    }
}
