/*
 * Immutable snapshot of one playable's download progress, with progress and complete derived from
 * the byte counts.
 */
package unnamed;

public final class DownloadInfo2 {
    static final DownloadInfo2 EMPTY = new DownloadInfo2(PlayableAd.NONE, 0, 0);
    final PlayableAd playable;
    public final long downloadedBytes;
    private final long totalBytes;
    public final float progress;
    final boolean complete;

    DownloadInfo2(PlayableAd playable, long downloadedBytes, long totalBytes) {
        this.playable = playable;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;

        // Complete only when the counts match and are positive. Example: 250 of 1000 gives a
        // progress of 0.25, and a total of 0 or -1 gives 0.
        if (totalBytes == downloadedBytes && totalBytes > 0) {
            this.progress = 1;
            this.complete = true;
        } else {
            this.progress = totalBytes > 0 ? (float) downloadedBytes / totalBytes : 0f;
            this.complete = false;
        }
    }
}
