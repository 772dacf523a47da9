/*
 * Bundles the context, stream reader factory and progress callback that each TrackDownloader is
 * built from.
 */
package unnamed;

import android.content.Context;

final class DownloadEnvironment {
    final Context context;
    final StreamReaderFactory source;
    final DownloadCallback callback;

    DownloadEnvironment(Context context, StreamReaderFactory trackDownload, DownloadCallback cacheStorage) {
        this.context = context;
        this.source = trackDownload;
        this.callback = cacheStorage;
    }

}
