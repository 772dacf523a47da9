/*
 * Holds the context, download source, read timeout and a User-Agent string, which the engine uses
 * when it sets up data sources.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

final class MediaSourceProvider {
    final Context context;
    final DownloadInfoSource downloadInfoSource;
    final long timeoutMs;
    final String userAgent;

    MediaSourceProvider(Context context, DownloadInfoSource downloadInfoSource, long timeoutMs) {
        this.context = context;
        this.downloadInfoSource = downloadInfoSource;
        this.timeoutMs = timeoutMs;
        // Example: package p on Android release 13 gives "p (Linux;Android 13)".
        this.userAgent = context.getPackageName() + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
