// Stand-in for Media3's DefaultRenderersFactory: holds its settings.
package Q;

import android.content.Context;

public final class l_2 {
    /** Decoder fallback enabled. */
    public boolean a;
    public Context b;
    public W.b_2 c;
}
