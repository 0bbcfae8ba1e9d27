package B;

import com.quavemex.Media3TestActivity;

/**
 * Id 7: the live overlay of a Media3TestActivity. Each run writes the current figures, one per
 * line, and runs again a second later until the activity is finished.
 */
public final class b_2 implements Runnable {
    public final int id;
    public final Object target;

    public b_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        if (id != 7) {
            return;
        }
        Media3TestActivity activity = (Media3TestActivity) target;
        if (activity.finished) {
            return;
        }
        activity.overlayView.setText("estado: " + activity.state
                + "\nvídeo: " + (activity.videoFormat != null ? Media3TestActivity.describeFormat(activity.videoFormat) : "-")
                + "\ndecodificador: " + (activity.decoderName != null ? activity.decoderName : "-")
                + "\nperdidos: " + activity.droppedFrames
                + "\nesperas: " + activity.stallCount + " (" + activity.stallMs + " ms)"
                + "\nsegmentos: " + activity.segmentCount
                + "\nkbps: " + activity.estimatedBitrate / 1000
                + "\nreintentos: " + activity.retryCount);
        activity.handler.postDelayed(this, 1000);
    }
}
