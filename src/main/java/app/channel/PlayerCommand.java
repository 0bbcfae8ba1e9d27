/*
 * Runnable bound to a Media3TestActivity that acts on one of three actions: 0 calls finishPlayback
 * with "tiempo cumplido", 1 calls it with "error", and any other value restarts the player's
 * current item. The restart is skipped once the activity is finished; otherwise it seeks when the
 * index is usable and then calls the player's z().
 */
package app.channel;

import J.S_2;

import M.D_2;

import P0.w_2;

import Q.B_2;
import Q.G_2;
import Q.H_2;
import Q.b0_2;

import R.i_2;
import R.k_2;

import com.quavemex.Media3TestActivity;

public final class PlayerCommand implements Runnable {
    public final int action;
    public final Media3TestActivity activity;

    public PlayerCommand(Media3TestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.finishPlayback("tiempo cumplido");
                return;
            case 1:
                activity.finishPlayback("error");
                return;
            default:
                if (!activity.finished) {
                    B_2 player = activity.player;
                    // The index is read before G() runs. An index of -1 skips the seek but still
                    // reaches z().
                    int index = player.o();
                    player.G();
                    // Seek to the default position of the current item.
                    if (index != -1) {
                        M.a_2.c(index >= 0);
                        S_2 timeline = player.Z.a;
                        // The seek runs only on an empty timeline or an index below its count;
                        // otherwise it is dropped without error.
                        if (timeline.p() || index < timeline.o()) {
                            k_2 collector = player.s;
                            // The flag is set before the event is reported, so each collector
                            // sends the i_2(6) event at most once.
                            if (!collector.i) {
                                analytics.PlaybackEventTime eventTime = collector.g();
                                collector.i = true;
                                collector.l(eventTime, -1, new i_2(6));
                            }
                            player.D++;
                            if (player.u()) {
                                M.a_2.A("ExoPlayerImpl", "seekTo ignored because an ad is playing");
                                // While an ad plays the position is not changed; the current
                                // playback info, wrapped in w_2, is posted to the player's handler
                                // instead.
                                w_2 update = new w_2(player.Z);
                                update.c(1);
                                B_2 target = player.k.a;
                                target.j.c(new K.e_2(5, target, update));
                            } else {
                                b0_2 playbackInfo = player.Z;
                                int state = playbackInfo.e;
                                // && binds tighter than ||, so state 3 always switches to g(2),
                                // while state 4 switches only when timeline.p() is false.
                                b0_2 buffering = state == 3 || state == 4 && !timeline.p() ? player.Z.g(2) : playbackInfo;
                                // oldIndex is captured before E applies the masked info, and E
                                // receives both.
                                int oldIndex = player.o();
                                b0_2 masked = player.w(buffering, timeline, player.x(timeline, index, -9223372036854775807L));
                                H_2 internalPlayer = player.l;
                                long positionUs = D_2.J(-9223372036854775807L);
                                internalPlayer.q.a(3, new G_2(timeline, index, positionUs)).b();
                                player.E(masked, 0, true, 1, player.q(masked), oldIndex);
                            }
                        }
                    }
                    activity.player.z();
                }
                return;
        }
    }
}
