/*
 * Picks one track format from a list. It sorts the list in place by bitrate, with a bonus added to
 * MP3 tracks, and takes the lowest or the middle entry.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class MediaSelector implements Function<List<TrackFormat>, TrackFormat> {
    public final Strategy strategy;

    private static int compareTracks(int mp3Preference, TrackFormat t1, TrackFormat t2) {
        int t1b = t1.bitrate;
        // Example with ECONOMY: an MP3 at 128 scores 256 while a non-MP3 at 192 scores 192, so the
        // non-MP3 sorts first.
        t1b = t1.codec == TrackFormat.Codec.MP3 ? t1b + mp3Preference : t1b;
        int t2b = t2.bitrate;
        t2b = t2.codec == TrackFormat.Codec.MP3 ? t2b + mp3Preference : t2b;
        return t1b - t2b;
    }

    public MediaSelector(Strategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final TrackFormat call(List<TrackFormat> trackFormats) {
        return selectTrack(trackFormats);
    }

    public final TrackFormat selectTrack(List<TrackFormat> formats) {
        Preconditions2.checkNotEmpty(formats);
        final int mp3Preference = strategy == Strategy.ECONOMY ? 128 : 64;

        // The sort changes the order of the caller's list.
        Collections.sort(formats, (t1, t2)
                -> compareTracks(mp3Preference, t1, t2));

        // ECONOMY takes the lowest score and NORMAL the middle one, which is index 1 of 3 or index
        // 2 of 4.
        return strategy == Strategy.ECONOMY ? formats.get(0) : formats.get(formats.size() / 2);
    }

    public enum Strategy {
        ECONOMY, NORMAL,
    }
}
