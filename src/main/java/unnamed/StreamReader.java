package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Reads a track's bytes from a position on (TrackDownloadSource). */
interface StreamReader {

    ResponseBody readAt(long position) throws IOException;
}
