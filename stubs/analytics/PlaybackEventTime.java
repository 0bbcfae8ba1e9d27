// Stand-in for Media3's AnalyticsListener.EventTime; holds nothing.
package analytics;

public class PlaybackEventTime {
}
