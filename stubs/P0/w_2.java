// Stand-in for Media3's PlaybackInfoUpdate: a the playback info, b the operation acks.
package P0;

public final class w_2 {
    public final Q.b0_2 a;
    public int b;

    public w_2(Q.b0_2 playbackInfo) {
        this.a = playbackInfo;
    }

    public void c(int acks) {
        b += acks;
    }
}
