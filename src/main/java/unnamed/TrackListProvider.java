/*
 * Exposes per-playable download info from a source as an rx Observable, converting its stream
 * through ObservableBridge.
 */
package unnamed;

import rx.Observable;

public class TrackListProvider {
    private final DownloadInfoSource trackStore;

    TrackListProvider(DownloadInfoSource tracksStore) {
        this.trackStore = tracksStore;
    }

    public Observable<DownloadInfo2> getTracks(PlayableAd playable) {
        return ObservableBridge.observableFrom(trackStore.getDownloadInfo(playable));
    }

}
