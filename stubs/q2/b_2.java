// Stand-in for the Kotlin standard library's file helpers, under the names the code calls.
package q2;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class b_2 {
    /** Copies from to to, replacing it. */
    public static File C(File from, File to) {
        return kotlin.io.FilesKt.copyTo(from, to, true, 8192);
    }

    /** The file name's extension, "" when none. */
    public static String D(File file) {
        return kotlin.io.FilesKt.getExtension(file);
    }

    public static void E(OutputStream out, String text, Charset charset) throws IOException {
        out.write(text.getBytes(charset));
    }
}
