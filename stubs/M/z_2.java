// Stand-in for Media3's handler wrapper: posts and sends through the Handler it holds.
package M;

import android.os.Handler;
import android.os.Message;

public final class z_2 {
    public final Handler a;

    public z_2(Handler handler) {
        this.a = handler;
    }

    public boolean c(Runnable runnable) {
        return a.post(runnable);
    }

    public Msg a(int what, Object obj) {
        return new Msg(a.obtainMessage(what, obj));
    }

    /** A message not yet sent; b() sends it. */
    public static final class Msg {
        private final Message message;

        Msg(Message message) {
            this.message = message;
        }

        public void b() {
            message.sendToTarget();
        }
    }
}
