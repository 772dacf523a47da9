package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Per-engine settings for building media sources.
 */
final class MediaSourceProvider {
    final Context context;
    final DownloadInfoSource downloadInfoSource;
    final long timeoutMs;
    final String userAgent;

    MediaSourceProvider(Context context, DownloadInfoSource downloadInfoSource, long timeoutMs) {
        this.context = context;
        this.downloadInfoSource = downloadInfoSource;
        this.timeoutMs = timeoutMs;
        // The user agent is computed once, from the package name.
        this.userAgent = aag.do__6(context, context.getPackageName());
    }

    /**
     * Builds a new source on each call, so no data source is shared between playables.
     */
    static xu createMediaSource(Uri uri, zm dataSource) {
        return new yk(uri, dataSource,
                new zo(), new za(),
                new ys(), new yz(), new zh());
    }
}
