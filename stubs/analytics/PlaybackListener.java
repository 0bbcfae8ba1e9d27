// Stand-in for Media3's AnalyticsListener: the events PlaybackEventListener handles.
package analytics;

import media.PlaybackError;
import media.StreamFormat;
import media.TrackList;
import media.VideoDimensions;
import source.LoadData;
import source.LoadInfo;

import java.io.IOException;

/**
 * Every method here is abstract, so an implementer must define all thirteen; Media3's
 * AnalyticsListener gives each method a default empty body.
 */
public interface PlaybackListener {
    void onPlaybackStateChanged(PlaybackEventTime eventTime, int state);

    void onRenderedFirstFrame(PlaybackEventTime eventTime, Object output);

    void onAudioInputFormatChanged(PlaybackEventTime eventTime, StreamFormat format);

    void onVideoInputFormatChanged(PlaybackEventTime eventTime, StreamFormat format);

    void onDecoderInitialized(PlaybackEventTime eventTime, String decoderName, long initializedTimestampMs);

    void onCodecError(PlaybackEventTime eventTime, Exception decoderException);

    void onVideoSizeChanged(PlaybackEventTime eventTime, VideoDimensions videoSize);

    void onDroppedVideoFrames(PlaybackEventTime eventTime, int droppedFrames, long elapsedMs);

    void onTracksChanged(PlaybackEventTime eventTime, TrackList tracks);

    void onBandwidthEstimate(PlaybackEventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);

    void onLoadCompleted(PlaybackEventTime eventTime, LoadInfo loadEventInfo, LoadData mediaLoadData);

    void onLoadError(PlaybackEventTime eventTime, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error);

    void onPlayerError(PlaybackEventTime eventTime, PlaybackError error);
}
