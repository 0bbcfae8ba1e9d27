// Stand-in for Flutter's MethodCallHandler: answers one method call through its reply.
package a2;

public interface l_2 {
    void p(k_2 call, K1.d_2 result);
}
