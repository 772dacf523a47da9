package unnamed;

import java.util.List;

/** What a personal station may look like: its pictures and its colours. */
public final class TrackSet {

    public final List<Image> tracks;
    public final List<String> trackIds;

    public TrackSet(List<Image> tracks, List<String> trackIds) {
        this.tracks = tracks;
        this.trackIds = trackIds;
    }
}
