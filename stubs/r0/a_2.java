// Stand-in for Media3's DecoderInputBuffer: n the data.
package r0;

import java.nio.ByteBuffer;

public class a_2 {
    public ByteBuffer n;
}
