// Stand-in for Media3's ExoPlayer implementation: holds state only, plays nothing.
package Q;

import J.S_2;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

public final class B_2 {
    /** The media source factory the builder supplied. */
    public final a0.q_2 r_2;
    public final f_2 S = new f_2();
    public final Toggle y = new Toggle();
    public final Toggle z = new Toggle();
    public final Toggle A = new Toggle();
    public final H_2 l = new H_2();
    public final M.Listeners m = new M.Listeners();
    public final M.z_2 j = new M.z_2(new Handler(Looper.getMainLooper()));
    public final e0.d_2 u = new e0.g_2();
    public final R.k_2 s = new R.k_2();
    public final Ref k = new Ref(this);
    public b0_2 Z = new b0_2(new S_2(), new b0_2.Id(new Object()), 1);
    /** Surface the player owns. */
    public Surface N;
    public boolean P;
    public SurfaceHolder O;
    public Surface output;
    public boolean playWhenReady;
    /** Pending operation acks. */
    public int D;
    public final ArrayList p = new ArrayList();
    /** Lazy preparation. */
    public boolean q;
    public a0.e0_2 I = new a0.e0_2(new int[0], new Random());
    public final SurfaceHolder.Callback w = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            C(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            C(null);
        }
    };

    public B_2(q_2 builder) {
        r_2 = (a0.q_2) builder.d.get();
    }

    /** Application-thread check; the stand-in checks nothing. */
    public void G() {
    }

    public static b0_2 v(b0_2 info, int state) {
        return info.g(state);
    }

    /** Drops the surface holder callback. */
    public void A() {
        if (O != null) {
            O.removeCallback(w);
            O = null;
        }
    }

    public void C(Surface surface) {
        output = surface;
    }

    /** Surface size; the stand-in ignores it. */
    public void y(int width, int height) {
    }

    public void s(b0_2 info) {
    }

    /** Current position; the stand-in gives 0. */
    public long p() {
        return 0;
    }

    /** Masks info with the new timeline; the period position is ignored. */
    public b0_2 w(b0_2 info, S_2 timeline, Object periodPosition) {
        return info.copy(timeline, info.b, info.e);
    }

    /** Period position for a window: gives back positionMs. */
    public Object x(S_2 timeline, int windowIndex, long positionMs) {
        return positionMs;
    }

    /** Takes info as the playback info; nothing is reported. */
    public void E(b0_2 info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex) {
        Z = info;
    }

    public long q(b0_2 info) {
        return info.s;
    }

    public void D(int changeReason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Prepare: idle becomes buffering, or ended on an empty timeline. */
    public void z() {
        if (Z.e == 1) {
            Z = Z.g(Z.a.p() ? 4 : 2);
        }
    }

    public int o() {
        return 0;
    }

    /** Playing an ad: never. */
    public boolean u() {
        return false;
    }

    /** Applies an update handed over by K.e_2. */
    public void t(P0.w_2 update) {
        D -= update.b;
        Z = update.a;
    }

    /** An on/off part released with the player. */
    public static final class Toggle {
        public boolean a;

        public void a() {
            a = false;
        }

        public void a(boolean enabled) {
            a = enabled;
        }
    }

    /** Holds the player (a). */
    public static final class Ref {
        public final B_2 a;

        Ref(B_2 player) {
            this.a = player;
        }
    }
}
