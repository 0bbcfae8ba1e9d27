// Stand-in for a Media3 factory that the renderers factory holds in c: holds its context.
package W;

import android.content.Context;

public final class b_2 {
    public final Context a;

    public b_2(Context context) {
        this.a = context;
    }
}
