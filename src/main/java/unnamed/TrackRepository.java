package unnamed;

import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.OkHttpClient;

public final class TrackRepository {
    public final OkHttpClient primaryClient;
    public final OkHttpClient fallbackClient;
    private final StationRepository2 tracksCache;

    public TrackRepository(OkHttpClient primaryClient,
                              OkHttpClient fallbackClient,
                              StationRepository2 tracksCache) {
        this.primaryClient = primaryClient;
        this.fallbackClient = fallbackClient;
        this.tracksCache = tracksCache;
    }

    /**
     * Blocks until the cached queue sources for the track id are available.
     */
    public final List<DownloadInfo3> getTracks(
            Track track) throws InterruptedIOException {
        try {
            return tracksCache.getQueueSources(track.id).await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag before converting to an IOException, so callers further
            // up still see the interrupt.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(e.getMessage());
        } catch (ExecutionException e) {
            // Lookup failures surface unchecked, carrying the underlying cause.
            throw new IllegalStateException(e.getCause());
        }
    }
}
