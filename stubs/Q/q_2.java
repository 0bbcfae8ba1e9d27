// Stand-in for Media3's ExoPlayer.Builder: holds its inputs; d supplies the media source factory.
package Q;

import android.content.Context;

public final class q_2 {
    public final Context a;
    public final l_2 b;
    public c_2 d;
    /** Set once build has begun. */
    public boolean r;

    public q_2(Context context, l_2 renderersFactory) {
        this.a = context;
        this.b = renderersFactory;
    }
}
