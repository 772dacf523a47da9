package unnamed;

/**
 * Exposes per-playable download info from the track store as an Observable3.
 */
public class TrackListProvider {
    private final DownloadInfoSource trackStore;

    TrackListProvider(DownloadInfoSource tracksStore) {
        this.trackStore = tracksStore;
    }

    public Observable3<DownloadInfo2> getTracks(PlayableAd playable) {
        return Observables.wrap(trackStore.getDownloadInfo(playable));
    }

}
