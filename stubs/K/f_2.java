// Stand-in for the Kotlin standard library's addSuppressed, under the name the code calls.
package K;

public final class f_2 {
    public static void b(Throwable error, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(error, suppressed);
    }
}
