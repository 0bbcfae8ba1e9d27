// Stand-in for Media3's MediaCodecInfo: the decoder name.
package codec;

public class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
