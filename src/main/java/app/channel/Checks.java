package app.channel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Argument checks and stream copy for CompatUtils. */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean expression, String template, long arg) {
        if (!expression) {
            throw new IllegalArgumentException(CompatUtils.format(template, arg));
        }
    }

    public static long checkNonNegative(String role, long x) {
        if (x < 0) {
            throw new IllegalArgumentException(role + " (" + x + ") must be >= 0");
        }
        return x;
    }

    /** Copies every byte of in to out, leaving both open; returns the count. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }
}
