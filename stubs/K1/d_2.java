// Stand-in for Flutter's MethodChannel.Result: the reply to one method call.
package K1;

public interface d_2 {
    void a(String code, String message, Object details);

    void b();

    void d(Object value);
}
