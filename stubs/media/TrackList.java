// Stand-in for Media3's Tracks: its groups, each a track group with the support of each track.
package media;

import java.util.List;

public class TrackList {
    public final List<Group> groups;

    public TrackList(List<Group> groups) {
        this.groups = groups;
    }

    public static class Group {
        public final int length;
        public final TrackGroup trackGroup;
        public final int[] trackSupport;

        public Group(TrackGroup trackGroup, int[] trackSupport) {
            this.length = trackGroup.formats.length;
            this.trackGroup = trackGroup;
            this.trackSupport = trackSupport;
        }
    }

    public static class TrackGroup {
        public final StreamFormat[] formats;

        public TrackGroup(StreamFormat... formats) {
            this.formats = formats;
        }
    }
}
