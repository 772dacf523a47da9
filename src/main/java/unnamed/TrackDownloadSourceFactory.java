package unnamed;

import java.util.List;

/**
 * Creates one TrackDownloadSource per track, sharing the repository, format chooser and secret.
 * Each source keeps its own resolved URL.
 */
public class TrackDownloadSourceFactory implements StreamReaderFactory {
    private final TrackRepository storage;
    private final Function<List<TrackFormat>, TrackFormat> settingsChooser;
    private final String secret;

    public TrackDownloadSourceFactory(TrackRepository storage,
                               Function<List<TrackFormat>, TrackFormat> settingsChooser,
                               String secret) {
        this.storage = storage;
        this.settingsChooser = settingsChooser;
        this.secret = secret;
    }

    @Override
    public final StreamReader create(Track track) {
        return new TrackDownloadSource(storage, settingsChooser, secret, track);
    }
}
