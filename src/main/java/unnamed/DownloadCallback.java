/*
 * Lets a downloader ask where to resume a playable and report its progress.
 */
package unnamed;

interface DownloadCallback {

    long getOffset(PlayableAd playable);

    void onProgress(PlayableAd playable, long offset, long total);
}
