/*
 * Robolectric tests that pin CompatUtils' visible behaviour: parsing, checked and saturating
 * arithmetic, division in each RoundingMode, gcd and bit helpers, int-list helpers, close and file
 * helpers, the MediaStore downloads copy, message formatting, URL sanitising, the private-address
 * check, attribute lookup and the buffer checks of loadFromBuffer. Many expected messages are
 * exact strings, so any change to a message text in CompatUtils or Checks breaks these assertions.
 */
package app.channel;

import static app.channel.CompatUtils.*;
import static java.math.RoundingMode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import com.quavemex.Media3TestActivity;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CompatUtilsTest {
    static final long MAX = Long.MAX_VALUE, MIN = Long.MIN_VALUE;

    /**
     * Requires r to throw IllegalArgumentException and returns its message for exact comparison;
     * any other exception type fails the test.
     */
    static String msg(org.junit.function.ThrowingRunnable r) {
        return assertThrows(IllegalArgumentException.class, r).getMessage();
    }

    @Test public void parsesAndNarrowsAtTheEdges() {
        assertEquals((Integer) Integer.MIN_VALUE, parseInteger("-2147483648"));
        assertEquals((Integer) 42, parseInteger("42"));
        // These cover values just past int range and past long range, a lone sign, empty text,
        // non-digits and an Arabic-Indic digit; each must give null rather than throw, so only
        // ASCII digits are accepted.
        for (String s : new String[] {"2147483648", "-9223372036854775809",
                "99999999999999999999", "-", "", "x", "4x", "\u0661"}) {
            assertNull(s, parseInteger(s));
        }
        // MAX + MIN is -1 with no overflow, while MAX + 1 must throw with both operands in the
        // message.
        assertEquals(-1, checkedAdd(MAX, MIN));
        assertEquals("overflow: checkedAdd(9223372036854775807, 1)",
                assertThrows(ArithmeticException.class, () -> checkedAdd(MAX, 1)).getMessage());
        // checkedToByte accepts 0 to 255 and returns the signed byte, so 255 gives -1, and 256 and
        // -1 are both rejected.
        assertEquals(-1, checkedToByte(255));
        assertEquals("out of range: 256", msg(() -> checkedToByte(256)));
        msg(() -> checkedToByte(-1));
        assertEquals(Integer.MIN_VALUE, checkedToInt(Integer.MIN_VALUE));
        assertEquals("Out of range: 2147483648", msg(() -> checkedToInt(1L << 31)));
        // Saturating casts clamp to the int bounds instead of wrapping.
        assertEquals(Integer.MAX_VALUE, saturatedToInt(MAX));
        assertEquals(Integer.MIN_VALUE, saturatedToInt(MIN));
        assertEquals(-5, saturatedToInt(-5));
        assertEquals(-12, saturatedMultiply(3, -4));
        // MAX * -2 clamps to MIN, and -1 * MIN, which would wrap back to MIN, clamps to MAX.
        assertEquals(MIN, saturatedMultiply(MAX, -2));
        assertEquals(MAX, saturatedMultiply(-1, MIN));
        // 3037000499 squared still fits in a long, but 3037000500 squared passes MAX and must
        // clamp; this pins the overflow boundary exactly.
        assertEquals(9223372030926249001L, saturatedMultiply(3037000499L, 3037000499L));
        assertEquals(MAX, saturatedMultiply(3037000500L, 3037000500L));
    }

    @Test public void dividesInEveryRoundingMode() {
        assertEquals(3, divide(6, 2, UNNECESSARY));
        assertThrows(ArithmeticException.class, () -> divide(7, 2, UNNECESSARY));
        assertThrows(ArithmeticException.class, () -> divide(1, 0, DOWN));
        // -7 / 2 is -3.5: DOWN truncates toward zero to -3, UP and FLOOR give -4, and CEILING
        // gives -3.
        assertEquals(-3, divide(-7, 2, DOWN));
        assertEquals(-4, divide(-7, 2, UP));
        assertEquals(-4, divide(-7, 2, FLOOR));
        assertEquals(3, divide(7, 2, FLOOR));
        assertEquals(4, divide(7, 2, CEILING));
        assertEquals(-3, divide(-7, 2, CEILING));
        // For exact halves, -3.5 rounds HALF_UP to -4, 3.5 rounds HALF_DOWN to 3, 3.5 rounds
        // HALF_EVEN to 4 and 2.5 to 2; 8/3 and 7/3 are not halves and round to the nearest value,
        // 3 and 2.
        assertEquals(-4, divide(-7, 2, HALF_UP));
        assertEquals(3, divide(7, 2, HALF_DOWN));
        assertEquals(4, divide(7, 2, HALF_EVEN));
        assertEquals(2, divide(5, 2, HALF_EVEN));
        assertEquals(3, divide(8, 3, HALF_DOWN));
        assertEquals(2, divide(7, 3, HALF_UP));
    }

    @Test public void gcdBytesAndMantissa() {
        // A zero on either side returns the other operand, and a negative one is rejected with a
        // message that names it as a or b.
        assertEquals(5, gcd(0, 5));
        assertEquals(5, gcd(5, 0));
        assertEquals(12, gcd(84, 60));
        assertEquals("a (-1) must be >= 0", msg(() -> gcd(-1, 1)));
        assertEquals("b (-1) must be >= 0", msg(() -> gcd(1, -1)));
        // Bytes join big-endian, the first one highest: 0x80, 0xFF, 0x01 and 0xFE give 0x80FF01FE,
        // and no byte's sign spreads into the higher bits.
        assertEquals(0x80FF01FE, bytesToInt((byte) 0x80, (byte) 0xFF, (byte) 1, (byte) 0xFE));
        // For a normal value the implicit leading bit is included, so 1.0 gives 2^52; the
        // subnormal Double.MIN_VALUE must give 2, and NaN is refused.
        assertEquals(1L << 52, doubleMantissaBits(1.0));
        assertEquals(2, doubleMantissaBits(Double.MIN_VALUE));
        assertEquals("not a normal value", msg(() -> doubleMantissaBits(Double.NaN)));
    }

    @Test public void intLists() {
        // With no arguments, asList must return the shared empty list instance itself.
        assertSame(Collections.emptyList(), asList());
        int[] a = {3, 1, 3, 5};
        assertEquals(Arrays.asList(3, 1, 3, 5), asList(a));
        assertArrayEquals(new int[] {1, 3}, toIntArray(new t1.b_2(1, 3, a)));
        // Long and Double elements are narrowed, so 2.5 becomes 2, and a null element throws
        // NullPointerException.
        assertArrayEquals(new int[] {7, 2}, toIntArray(Arrays.asList(7L, 2.5)));
        assertThrows(NullPointerException.class, () -> toIntArray(Arrays.asList(1, null)));
        // The arguments read as value, start, end and array, with end exclusive: 3 is found at
        // index 2 because a[0] lies before the start, and 5 at index 3 lies outside 0 to 3, so the
        // result is -1.
        assertEquals(2, indexOf(3, 1, 4, a));
        assertEquals(-1, indexOf(5, 0, 3, a));
    }

    @Test public void closeHelpers() throws Exception {
        IOException e = new IOException();
        Closeable bad = () -> { throw e; };
        // A null closeable does nothing. A close failure is rethrown when nothing is pending and
        // added as suppressed when something is; closeQuietly swallows an IOException but lets
        // unchecked exceptions through.
        closeWithSuppressed(null, null);
        assertSame(e, assertThrows(IOException.class, () -> closeWithSuppressed(bad, null)));
        Exception pending = new Exception();
        closeWithSuppressed(bad, pending);
        assertArrayEquals(new Throwable[] {e}, pending.getSuppressed());
        closeQuietly(bad);
        assertThrows(IllegalStateException.class,
                () -> closeQuietly(() -> { throw new IllegalStateException(); }));
    }

    @Test public void fileHelpers() throws Exception {
        var ctx = RuntimeEnvironment.getApplication();
        // Each call makes a new empty file in the cache directory whose name starts with ".font".
        File f = createTempFontFile(ctx);
        assertEquals(ctx.getCacheDir(), f.getParentFile());
        assertTrue(f.getName().startsWith(".font") && f.length() == 0);
        assertNotEquals(f, createTempFontFile(ctx));
        // Writing "longer" first shows that copyStreamToFile truncates the file; a failing read
        // returns false instead of throwing.
        Files.write(f.toPath(), "longer".getBytes());
        assertTrue(copyStreamToFile(f, new ByteArrayInputStream("abc".getBytes())));
        assertEquals("abc", new String(Files.readAllBytes(f.toPath())));
        // The whole file is mapped, so 3 bytes remain; a missing file gives null.
        assertEquals(3, mapUriReadOnly(ctx, Uri.fromFile(f)).remaining());
        assertFalse(copyStreamToFile(f, new InputStream() {
            @Override public int read() throws IOException { throw new IOException(); }
        }));
        assertNull(mapUriReadOnly(ctx, Uri.fromFile(new File(f + "-missing"))));
    }

    @Test public void saveToDownloadsInsertsJsonThroughMediaStore() throws Exception {
        var act = Robolectric.buildActivity(Media3TestActivity.class).get();
        File j = new File(act.getCacheDir(), "r.json");
        Files.write(j.toPath(), "{}".getBytes());
        var r = shadowOf(act.getContentResolver());
        var out = new ByteArrayOutputStream();
        // The resolver's output stream for the row with id 1 is registered ahead of time so that
        // the test can capture what saveToDownloads writes.
        r.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), out);
        assertEquals("/sdcard/Download/QuaveMex-laboratorio/r.json", saveToDownloads(act, j));
        assertEquals("application/json", r.getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
        assertEquals("{}", out.toString());
        // Passing a directory instead of a file yields null.
        assertNull(saveToDownloads(act, act.getCacheDir()));
    }

    @Test public void formatAndSanitize() {
        Object[] args = {1, 2, null};
        // Arguments beyond the placeholders are appended in brackets, and the null element is
        // replaced in the caller's own array with the string "null".
        assertEquals("a 1 [2, null]", format("a %s", args));
        assertEquals("null", args[2]);
        // Placeholders without an argument stay as written, and %d is never filled.
        assertEquals("x %s %d", format("%s %s %d", "x"));
        Object bad = new Object() {
            @Override public String toString() { throw new IllegalStateException(); }
        };
        // A toString that throws becomes a bracketed marker that names the exception class, so
        // formatting itself does not fail.
        String s = format("%s", bad);
        assertTrue(s, s.startsWith("<") && s.endsWith(" threw java.lang.IllegalStateException>"));
        // http, https and rtmp URLs are cut back to scheme and host plus an ellipsis, which drops
        // path, query, user and port; the ftp URL stays whole.
        assertEquals("a https://cdn.example.com/\u2026 b rtmp://h/\u2026 ftp://f/x",
                sanitize("a https://cdn.example.com/a/b.ts?t=1 b rtmp://u@h:1935/x ftp://f/x"));
    }

    @Test public void isPrivateAddressOnlyForPrivateIpv4Literals() {
        // Addresses in 10/8, 192.168/16 and 172.16/12 count. The bounds 172.15 and 172.32,
        // 192.169, a public address and a host name that merely contains a private address do not.
        for (String h : new String[] {"10.9.9.9", "192.168.1.1", "172.16.0.1", "172.31.0.1"}) {
            assertTrue(h, isPrivateAddress(Uri.parse("http://" + h + ":80/x")));
        }
        for (String h : new String[] {"172.15.0.1", "172.32.0.1", "192.169.0.1", "8.8.8.8", "10.0.0.1.nip.io"}) {
            assertFalse(h, isPrivateAddress(Uri.parse("http://" + h + "/x")));
        }
        // A null Uri or one with no host gives false.
        assertFalse(isPrivateAddress(null));
        assertFalse(isPrivateAddress(Uri.parse("mailto:x")));
    }

    @Test public void resolvesAttribute() {
        var ctx = RuntimeEnvironment.getApplication();
        assertEquals(android.R.attr.textAppearance,
                resolveAttributeOrDefault(ctx, android.R.attr.textAppearance, 7));
        // When the attribute does not resolve, the given default of 7 comes back.
        assertEquals(7, resolveAttributeOrDefault(ctx, android.R.attr.minWidth, 7));
    }

    @Test public void loadFromBufferChecksLayoutBeforeCreating() {
        ByteBuffer[] seen = {null};
        J.F made = new J.F();
        // createFromBuffer is overridden to record the buffer it receives and to return a fixed
        // object, so the test can see exactly what loadFromBuffer hands on.
        CompatUtils u = new CompatUtils() {
            @Override public J.F createFromBuffer(r0.a_2 in, ByteBuffer d) { seen[0] = d; return made; }
        };
        r0.a_2 in = new r0.a_2();
        // A buffer with a non-zero position, a direct buffer and a slice with a non-zero array
        // offset must each throw IllegalArgumentException; a plain heap buffer is passed on as the
        // same instance.
        for (ByteBuffer b : new ByteBuffer[] {ByteBuffer.allocate(2).position(1),
                ByteBuffer.allocateDirect(2), ByteBuffer.wrap(new byte[2], 1, 1).slice()}) {
            in.n = b;
            assertThrows(IllegalArgumentException.class, () -> u.loadFromBuffer(in));
        }
        in.n = ByteBuffer.allocate(2);
        assertSame(made, u.loadFromBuffer(in));
        assertSame(in.n, seen[0]);
    }
}
