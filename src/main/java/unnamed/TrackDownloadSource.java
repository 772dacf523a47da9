package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a track's audio over HTTP. The download URL is resolved lazily and reused for later range
 * reads.
 */
final class TrackDownloadSource implements StreamReader {
    private DownloadInfo downloadInfo;
    private final TrackRepository storage;
    private final Function<List<TrackFormat>, TrackFormat> settingsChooser;
    private final Track track;
    private final DownloadInfoResolver downloadInfoResolver;

    TrackDownloadSource(TrackRepository storage,
                        Function<List<TrackFormat>, TrackFormat> settingsChooser,
                        String secret,
                        Track track) {
        this.storage = storage;
        this.settingsChooser = settingsChooser;
        this.track = track;
        this.downloadInfoResolver = new DownloadInfoResolver(storage.primaryClient, secret);
    }

    @Override
    public final ResponseBody readAt(long position) throws IOException {
        // Resolve afresh on a read from the start, or after an expired URL was dropped; a resumed
        // read reuses the cached info.
        if (position <= 0 || downloadInfo == null) {
            List<DownloadInfo3> tracks = storage.getTracks(track);
            List<TrackFormat> availableFormats = new ArrayList<>(tracks.size());
            // If two entries share a format, the later one takes the map slot, though both stay in
            // availableFormats.
            Map<TrackFormat, DownloadInfo3> availableTracks = new HashMap<>();
            for (DownloadInfo3 track : tracks) {
                TrackFormat format = track.format;
                availableTracks.put(format, track);
                availableFormats.add(format);
            }
            // The chooser must return one of the listed formats; any other value gives null and
            // fails on the next line.
            DownloadInfo3 downloadTrack =
                    availableTracks.get(settingsChooser.call(availableFormats));
            Logger.debug("received settings: %s", downloadTrack.format);

            HttpUrl trackDownloadUri = downloadTrack.downloadUri;
            downloadInfo = downloadInfoResolver.resolve(track, trackDownloadUri);
            // Publishes the sign for UrlCache.takeUrl, which hands it out once.
            UrlCache.storeUrl(track, downloadInfo.sign);
        }

        DownloadInfo info = Preconditions2.checkNotNull(downloadInfo);
        try {
            HttpUrl url = info.url;
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .header("Accept-Encoding", "gzip");
            Request request;
            // A positive position asks for the rest of the stream from that byte; for example,
            // 1000 sends "bytes=1000-".
            if (position > 0) {
                request = builder.header("Range", "bytes=" + position + "-")
                        .build();
            } else {
                request = builder
                        .build();
            }
            Response response = storage.fallbackClient.newCall(request).execute();
            if (response.code() == 404) {
                response.close();
                throw new FileNotFoundException(url.toString());
            }
            return response.body();
        } catch (FileNotFoundException e) {
            Analytics.log("download_storage_expired");
            Logger.debug("reset downloadInfo URL");
            downloadInfo = null;
            throw e;
        }
    }
}
