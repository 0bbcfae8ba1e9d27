/*
 * Static helpers for checked, saturating and rounding long arithmetic, a binary gcd, digit
 * parsing, lenient "%s" formatting, URL shortening, private-IPv4 detection, and stream, file and
 * content-URI handling, plus one abstract decode hook. The static methods keep no shared state;
 * each works only on its arguments and the platform objects passed in. The close helpers back the
 * copy methods: copyResourceToFile wraps copyStreamToFile, and saveToDownloads uses
 * closeWithSuppressed so that a close error does not replace a copy error. An instance is needed
 * only for loadFromBuffer, which checks the buffer layout and then calls the subclass's
 * createFromBuffer.
 */
package app.channel;

import J.F;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;

import com.quavemex.Media3TestActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.ExceptionsKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;

public abstract class CompatUtils {
    /**
     * Parses an optionally minus-signed base-10 string into an Integer. It returns null rather
     * than throwing for an empty string, a lone "-", a rejected char, or a value outside long or
     * int range. Each char below 128 is looked up in t1.c_2.a and accepted only when the entry is
     * 0 to 9; a char at or above 128 is rejected. A null str throws from requireNonNull.
     */
    public static Integer parseInteger(String str) {
        Objects.requireNonNull(str);
        Long parsed = null;
        if (!str.isEmpty()) {
            int i4 = str.charAt(0) == '-' ? 1 : 0;
            if (i4 != str.length()) {
                int i5 = i4 + 1;
                char first = str.charAt(i4);
                byte b4 = first < '\u0080' ? t1.c_2.a[first] : -1;
                if (b4 >= 0 && b4 < 10) {
                    // Accumulates negatively so that Long.MIN_VALUE stays reachable.
                    long j5 = -b4;
                    // j7 is the smallest partial result that can still be multiplied by 10 without
                    // leaving long range, so a partial result below it means another digit would
                    // overflow.
                    long j7 = Long.MIN_VALUE / 10;
                    boolean invalid = false;
                    while (i5 < str.length()) {
                        char next = str.charAt(i5);
                        i5++;
                        byte b5 = next < '\u0080' ? t1.c_2.a[next] : -1;
                        if (b5 < 0 || b5 >= 10 || j5 < j7) {
                            invalid = true;
                            break;
                        }
                        long j8 = j5 * 10;
                        // Rejects the digit when j8 - b5 would fall below Long.MIN_VALUE.
                        if (j8 < b5 + Long.MIN_VALUE) {
                            invalid = true;
                            break;
                        }
                        j5 = j8 - b5;
                    }
                    if (!invalid) {
                        // A leading minus keeps the negative accumulation as it is.
                        if (i4 != 0) {
                            parsed = j5;
                        } else if (j5 != Long.MIN_VALUE) {
                            parsed = -j5;
                        }
                    }
                }
            }
        }
        // Narrows to int only when the long survives the round trip, so a long outside int range,
        // such as 3000000000, returns null.
        if (parsed != null && parsed.longValue() == parsed.intValue()) {
            return Integer.valueOf(parsed.intValue());
        }
        return null;
    }

    /**
     * An empty array gives the shared empty list. Otherwise the list is a t1.b_2 over the whole
     * array, which toIntArray recognizes for its fast path.
     */
    public static List asList(int... iArr) {
        return iArr.length == 0 ? Collections.emptyList() : new t1.b_2(0, iArr.length, iArr);
    }

    public static long checkedAdd(long j4, long j5) {
        long j6 = j4 + j5;
        // Overflow is possible only when both operands share a sign and the sum's sign differs
        // from theirs; the condition holds in every other case. Example:
        // checkedAdd(Long.MAX_VALUE, 1) wraps to Long.MIN_VALUE, so j4 and j6 differ in sign while
        // j4 and j5 agree, and the call throws.
        if (!(((j4 ^ j5) < 0) | ((j4 ^ j6) >= 0))) {
            StringBuilder sb = new StringBuilder("overflow: checkedAdd(");
            sb.append(j4);
            sb.append(", ");
            sb.append(j5);
            sb.append(")");
            throw new ArithmeticException(sb.toString());
        }
        return j6;
    }

    public static byte checkedToByte(long value) {
        // Masking with -256 keeps every bit above the low eight, so only 0 to 255 pass. For
        // example, 255 passes and casts to byte -1, while -1 and 256 fail the check.
        Checks.checkArgument(((-256) & value) == 0, "out of range: %s", value);
        return (byte) value;
    }

    public static int checkedToInt(long value) {
        int result = (int) value;
        // The cast drops the high bits, so any value outside int range differs from its
        // truncation; for example, 4294967296 truncates to 0 and fails.
        Checks.checkArgument(result == value, "Out of range: %s", value);
        return result;
    }

    /**
     * A null closeable does nothing. With no pending failure, a close error propagates, an
     * IOException rethrown unchecked. With a pending failure, a close error is added to th as a
     * suppressed exception and not thrown.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable th) {
        if (closeable != null) {
            if (th == null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                ExceptionsKt.addSuppressed(th, th2);
            }
        }
    }

    /**
     * Only IOException is swallowed; a RuntimeException from close still propagates.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Opens raw resource i4 and copies it over file. The stream is closed in finally even when the
     * copy fails, and closeQuietly tolerates the null left if openRawResource itself throws. A
     * missing resource throws from openRawResource instead of returning false.
     */
    public static boolean copyResourceToFile(File file, Resources resources, int i4) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(i4);
            return copyStreamToFile(file, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Overwrites file with the rest of inputStream in 1024-byte chunks. It returns true at end of
     * stream, and false after logging any IOException from opening, reading or writing.
     * inputStream is left open for the caller; only the output stream is closed here.
     */
    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed on this thread only for the copy. The previous policy returned
        // here is restored in finally, after the output stream is closed.
        StrictMode.ThreadPolicy allowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, false);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    return true;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(allowThreadDiskWrites);
        }
    }

    /**
     * Divides j4 by j5 and rounds the truncated quotient by roundingMode. A zero j5 throws
     * ArithmeticException from the division, and a null mode throws from requireNonNull.
     */
    public static long divide(long j4, long j5, RoundingMode roundingMode) {
        Objects.requireNonNull(roundingMode);
        // Java division truncates toward zero, so j6 is already the DOWN result and j7 carries the
        // sign of j4.
        long j6 = j4 / j5;
        long j7 = j4 - (j5 * j6);
        // An exact division needs no rounding in any mode, UNNECESSARY included.
        if (j7 == 0) {
            return j6;
        }
        // Sign of the exact quotient: -1 or 1.
        int i4 = ((int) ((j4 ^ j5) >> 63)) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                // j7 is nonzero once the switch is reached, so this mode throws here.
                if (j7 != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return j6;
            case DOWN:
                return j6;
            // Example: divide(-7, 2, FLOOR) gives j6 = -3, j7 = -1 and i4 = -1, so the break
            // yields -4.
            case FLOOR:
                if (i4 < 0) {
                    break;
                }
                return j6;
            case UP:
                break;
            case CEILING:
                if (i4 > 0) {
                    break;
                }
                return j6;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                long abs = Math.abs(j7);
                // abs2 compares the remainder with the rest of the divisor without halving it:
                // zero means an exact tie, and positive means past halfway. Example: divide(7, 2,
                // HALF_EVEN) gives j6 = 3, abs = 1 and abs2 = 1 - 1 = 0, a tie; j6 is odd, so the
                // result rounds to 4.
                long abs2 = abs - (Math.abs(j5) - abs);
                if (abs2 == 0) {
                    // On a tie, HALF_DOWN keeps j6, HALF_UP rounds away from zero, and HALF_EVEN
                    // rounds away only when j6 is odd.
                    if (roundingMode != RoundingMode.HALF_UP && (roundingMode != RoundingMode.HALF_EVEN || (1 & j6) == 0)) {
                        return j6;
                    }
                } else if (abs2 <= 0) {
                    return j6;
                }
                break;
            default:
                throw new AssertionError();
        }
        return j6 + i4;
    }

    public static boolean equal(Object obj, Object obj2) {
        // Two nulls are equal, and obj.equals is called only when obj is non-null.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Copies file into a subfolder of the public Downloads directory and returns a path describing
     * the copy. It returns null when file is not a regular file or when any Exception occurs,
     * which is logged by class name only.
     */
    public static String saveToDownloads(Media3TestActivity media3TestActivity, File file) {
        String str;
        if (file.isFile()) {
            try {
                // Below API 29 the file is copied straight into the public directory, overwriting
                // a file of the same name, and its real absolute path is returned.
                if (Build.VERSION.SDK_INT < 29) {
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "QuaveMex-laboratorio");
                    folder.mkdirs();
                    File file2 = new File(folder, file.getName());
                    FilesKt.copyTo(file, file2, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
                    return file2.getAbsolutePath();
                }
                // MIME type comes from the lowercased extension of file; unmatched values
                // fall back to application/octet-stream.
                String lowerCase = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                if (lowerCase.equals("json")) {
                    str = "application/json";
                } else if (lowerCase.equals("ts")) {
                    str = "video/mp2t";
                } else {
                    str = "application/octet-stream";
                }
                // From API 29 the copy goes through MediaStore.Downloads with a display name, MIME
                // type and relative path; a null insert Uri means nothing was created.
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", file.getName());
                contentValues.put("mime_type", str);
                contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/QuaveMex-laboratorio");
                ContentResolver contentResolver = media3TestActivity.getContentResolver();
                Uri insert = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                if (insert == null) {
                    return null;
                }
                OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                if (openOutputStream != null) {
                    // The nested try blocks close the input stream and then the output stream.
                    // When the copy fails, a close failure is attached to the copy error as
                    // suppressed rather than replacing it.
                    try {
                        FileInputStream fileInputStream = new FileInputStream(file);
                        try {
                            Checks.copy(fileInputStream, openOutputStream);
                        } catch (Throwable th) {
                            closeWithSuppressed(fileInputStream, th);
                            throw th;
                        }
                        fileInputStream.close();
                    } catch (Throwable th) {
                        closeWithSuppressed(openOutputStream, th);
                        throw th;
                    }
                    openOutputStream.close();
                }
                // This path is assembled from constants and the file name, not read back from the
                // provider. It is returned even when openOutputStream gave null and nothing was
                // copied.
                return "/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/QuaveMex-laboratorio/" + file.getName();
            } catch (Exception e) {
                Log.w("QuaveMex/Lab", "no se pudo copiar a Descargas: " + e.getClass().getSimpleName());
                return null;
            }
        }
        return null;
    }

    /**
     * Packs four bytes big-endian into an int. Only b4 is left unmasked, because the shift by 24
     * pushes its sign-extension bits out of the int. Example: 0x12, 0x34, 0x56, 0x78 gives
     * 0x12345678.
     */
    public static int bytesToInt(byte b4, byte b5, byte b6, byte b7) {
        return (b4 << 24) | ((b5 & 255) << 16) | ((b6 & 255) << 8) | (b7 & 255);
    }

    /**
     * Both arguments pass through Checks.checkNonNegative first. A zero argument returns the other
     * one, so gcd(0, 0) is 0.
     */
    public static long gcd(long j4, long j5) {
        Checks.checkNonNegative("a", j4);
        Checks.checkNonNegative("b", j5);
        if (j4 == 0) {
            return j5;
        }
        if (j5 == 0) {
            return j4;
        }
        // Binary GCD on the odd parts, then restore the common power of two.
        int numberOfTrailingZeros = Long.numberOfTrailingZeros(j4);
        long j6 = j4 >> numberOfTrailingZeros;
        int numberOfTrailingZeros2 = Long.numberOfTrailingZeros(j5);
        long j7 = j5 >> numberOfTrailingZeros2;
        while (j6 != j7) {
            // j9 is all ones when j8 is negative, so j10 is min(j8, 0), j11 is |j8|, and j7
            // becomes min(j6, j7) without a branch. The difference of two odd numbers is even, and
            // stripping its trailing zeros keeps j6 odd. Example: gcd(12, 18) strips to 3 and 9;
            // one pass leaves 3 and 3, and the shift by min(2, 1) gives 6.
            long j8 = j6 - j7;
            long j9 = j8 >> 63;
            long j10 = j8 & j9;
            long j11 = (j8 - j10) - j10;
            j7 += j10;
            j6 = j11 >> Long.numberOfTrailingZeros(j11);
        }
        return j6 << Math.min(numberOfTrailingZeros, numberOfTrailingZeros2);
    }

    /**
     * Resolves attribute i4 against the context's theme. It returns i4 itself when the attribute
     * resolves to a nonzero resource id, otherwise the fallback i5.
     */
    public static int resolveAttributeOrDefault(Context context, int i4, int i5) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i4, typedValue, true);
        return typedValue.resourceId != 0 ? i4 : i5;
    }

    /**
     * For a normal exponent, returns the 52 stored fraction bits plus the implicit bit 2^52. When
     * getExponent reports -1023, as for zero and subnormals, the fraction is shifted left by one
     * instead. Example: 1.0 gives 2^52. Infinities and NaN throw.
     */
    public static long doubleMantissaBits(double d4) {
        if (isNormal(d4)) {
            int exponent = Math.getExponent(d4);
            long doubleToRawLongBits = Double.doubleToRawLongBits(d4) & 4503599627370495L;
            return exponent == -1023 ? doubleToRawLongBits << 1 : doubleToRawLongBits | 4503599627370496L;
        }
        throw new IllegalArgumentException("not a normal value");
    }

    /**
     * Creates an empty file in the cache directory named ".font" + pid + "-" + tid + "-" + n,
     * trying n from 0 to 99. createNewFile succeeds only for a name not yet taken, so concurrent
     * callers get distinct files. Returns null when there is no cache directory or all hundred
     * attempts fail.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(".font");
        sb.append(android.os.Process.myPid());
        sb.append("-");
        sb.append(android.os.Process.myTid());
        sb.append("-");
        String sb2 = sb.toString();
        for (int i4 = 0; i4 < 100; i4++) {
            File file = new File(cacheDir, sb2 + i4);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    /**
     * Linear search for i4 in iArr over the half-open range [i5, i6), returning the first matching
     * index or -1; an empty or inverted range returns -1.
     */
    public static int indexOf(int i4, int i5, int i6, int[] iArr) {
        while (i5 < i6) {
            if (iArr[i5] == i4) {
                return i5;
            }
            i5++;
        }
        return -1;
    }

    public static boolean isNormal(double value) {
        // Math.getExponent returns 1024 only for infinity and NaN, so this is true for every
        // finite value, zero and subnormals included.
        return Math.getExponent(value) <= 1023;
    }

    public static boolean isPrivateAddress(Uri uri) {
        String host;
        if (uri != null && (host = uri.getHost()) != null && HostPatterns.hostPattern.toPattern().matcher(host).matches()) {
            InetAddress byName;
            try {
                byName = InetAddress.getByName(host);
            } catch (Exception unused) {
                return false;
            }
            if (byName instanceof Inet4Address) {
                byte[] address = ((Inet4Address) byName).getAddress();
                ArrayList<Integer> octets = new ArrayList<>(address.length);
                for (byte b : address) {
                    // Java bytes are signed, so masking with 255 turns, for example, byte -64 into
                    // octet 192 before the comparisons.
                    octets.add(b & 255);
                }
                if (octets.get(0) != 10) {
                    if (octets.get(0) != 192 || octets.get(1) != 168) {
                        if (octets.get(0) != 172 || 16 > octets.get(1) || octets.get(1) >= 32) {
                            return false;
                        }
                    }
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each "%s" in str is replaced by the next argument in order, leftover arguments are appended
     * as " [a, b]", and surplus "%s" stay as they are. Example: format("a %s b", 1, 2) gives "a 1
     * b [2]". objArr is rewritten in place with the string forms, so the caller's array changes.
     */
    public static String format(String str, Object... objArr) {
        int indexOf;
        for (int i4 = 0; i4 < objArr.length; i4++) {
            Object obj = objArr[i4];
            if (obj != null) {
                // A toString that throws does not stop the formatting: the failure is logged and
                // replaced by a placeholder naming the class, the identity hash and the exception
                // type.
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    String str2 = obj.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for ".concat(str2), e);
                    obj = "<" + str2 + " threw " + e.getClass().getName() + ">";
                }
            } else {
                obj = "null";
            }
            objArr[i4] = obj;
        }
        // The capacity guesses 16 chars per argument; the StringBuilder grows if that is too
        // small.
        StringBuilder sb = new StringBuilder((objArr.length * 16) + str.length());
        int i5 = 0;
        int i6 = 0;
        while (i6 < objArr.length && (indexOf = str.indexOf("%s", i5)) != -1) {
            sb.append(str, i5, indexOf);
            sb.append(objArr[i6]);
            i5 = indexOf + 2;
            i6++;
        }
        sb.append(str, i5, str.length());
        if (i6 < objArr.length) {
            sb.append(" [");
            int i7 = i6 + 1;
            sb.append(objArr[i6]);
            while (i7 < objArr.length) {
                sb.append(", ");
                sb.append(objArr[i7]);
                i7++;
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Maps the whole content behind uri read-only into memory. It returns null if the resolver
     * gives no descriptor or any IOException occurs, including one raised while closing the
     * descriptor after a successful map.
     */
    public static MappedByteBuffer mapUriReadOnly(Context context, Uri uri) {
        MappedByteBuffer map;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null);
            if (openFileDescriptor == null) {
                return null;
            }
            try {
                FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor());
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    // A mapping does not depend on its channel, so closing the stream and the
                    // descriptor afterward leaves the returned buffer usable.
                    map = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                    fileInputStream.close();
                } catch (Throwable th) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                try {
                    openFileDescriptor.close();
                    return map;
                } catch (IOException unused) {
                    return null;
                }
            } catch (Throwable th3) {
                try {
                    openFileDescriptor.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
        } catch (IOException unused2) {
            return null;
        }
    }

    public static int saturatedToInt(long value) {
        // Clamps to int range; for example, 3000000000 gives Integer.MAX_VALUE and -3000000000
        // gives Integer.MIN_VALUE.
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }

    /**
     * Multiplies two longs and returns Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
     */
    public static long saturatedMultiply(long j4, long j5) {
        // The leading zeros of a value plus those of its complement count its redundant sign bits;
        // summed over both operands, i6 shows how much room the product has.
        int i4 = Long.numberOfLeadingZeros(j4) + Long.numberOfLeadingZeros(~j4);
        int numberOfLeadingZeros2 = Long.numberOfLeadingZeros(j5);
        int numberOfLeadingZeros3 = Long.numberOfLeadingZeros(~j5);
        int i5 = numberOfLeadingZeros2 + i4;
        int i6 = i5 + numberOfLeadingZeros3;
        // Enough leading zeros means the product cannot overflow.
        if (i6 > 65) {
            return j4 * j5;
        }
        long j6 = (j4 ^ j5) >>> 63;
        // j6 is 1 when the signs differ, and Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, so j7 is
        // the saturation value carrying the product's sign.
        long j7 = Long.MAX_VALUE + j6;
        // Below 64 the product surely overflows, as does Long.MIN_VALUE times a negative. At 64 or
        // 65 the product is computed and checked by dividing back. Example:
        // saturatedMultiply(Long.MAX_VALUE, 2) gives i6 = 1 + 0 + 62 + 0 = 63, so Long.MAX_VALUE
        // is returned at once.
        if (!((i6 < 64) | (j5 == Long.MIN_VALUE & (j4 < 0)))) {
            long j8 = j4 * j5;
            if (j4 == 0 || j8 / j4 == j5) {
                return j8;
            }
        }
        return j7;
    }

    /**
     * A t1.b_2 is copied from its backing range without unboxing. Other collections need non-null
     * Number elements: a null throws NullPointerException, another type throws ClassCastException,
     * and each value is narrowed by intValue.
     */
    public static int[] toIntArray(Collection collection) {
        if (collection instanceof t1.b_2) {
            t1.b_2 arrayList = (t1.b_2) collection;
            return Arrays.copyOfRange(arrayList.j, arrayList.k, arrayList.l);
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] iArr = new int[length];
        for (int i4 = 0; i4 < length; i4++) {
            Object obj = array[i4];
            Objects.requireNonNull(obj);
            iArr[i4] = ((Number) obj).intValue();
        }
        return iArr;
    }

    /**
     * The buffer n of inputBuffer must be non-null. Whether it sits at position 0 and is
     * array-backed at offset 0 is handed to M.a_2.c before the buffer is decoded by the subclass's
     * createFromBuffer.
     */
    public F loadFromBuffer(r0.a_2 inputBuffer) {
        ByteBuffer byteBuffer = inputBuffer.n;
        Objects.requireNonNull(byteBuffer);
        M.a_2.c(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return createFromBuffer(inputBuffer, byteBuffer);
    }

    /**
     * Receives the same buffer that loadFromBuffer has just checked.
     */
    public abstract F createFromBuffer(r0.a_2 inputBuffer, ByteBuffer data);

    /**
     * Shortens every URL that Media3TestActivity.URL_PATTERN finds to its scheme and host followed
     * by "/…", so paths, queries and credentials stay out of logs and reports. Example:
     * "https://cdn.example.com/a/b.ts?t=1" gives "https://cdn.example.com/…".
     */
    public static String sanitize(String text) {
        java.util.regex.Matcher matcher = Media3TestActivity.URL_PATTERN.toPattern().matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String host = Uri.parse(matcher.group()).getHost();
            // A URL whose host cannot be parsed keeps its scheme and becomes scheme + ":///…".
            String shortUrl = matcher.group(1) + "://" + (host != null ? host : "") + "/\u2026";
            // quoteReplacement stops "$" or "\" in the URL from being read as group references by
            // appendReplacement.
            matcher.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(shortUrl));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
