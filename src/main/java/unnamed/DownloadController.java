package unnamed;

/**
 * Operations that refresh, remove, mark and query the downloaded state of playables.
 */
interface DownloadController {
    void refresh();

    void remove(PlayableAd catalogTrack);

    void markDownloaded(PlayableAd playable);

    boolean isDownloaded(PlayableAd playableAd);
}
