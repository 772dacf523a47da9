/*
 * Supplies a stream of download progress for a given playable.
 */
package unnamed;

public interface DownloadInfoSource {
    Observable2<DownloadInfo2> getDownloadInfo(PlayableAd catalogTrack);
}
