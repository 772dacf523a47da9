package unnamed;

/** Makes the reader of one track's bytes (TrackDownloadSourceFactory). */
interface StreamReaderFactory {

    StreamReader create(Track track);
}
