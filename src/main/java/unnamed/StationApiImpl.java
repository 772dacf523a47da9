/*
 * Implements StationApi over a RadioApi2, converting each result with ObservableBridge:
 * Completable2 results become Completables and Single2 results become Observables that emit one
 * value then complete.
 */
package unnamed;

import rx.Completable;
import rx.Observable;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

class StationApiImpl implements StationApi {

    private final RadioApi2 api;

    StationApiImpl(RadioApi2 api) {
        this.api = api;
    }

    @Override
    public final Completable sendTrackEvent(Image image, String trackId, boolean end) {
        // The RadioApi2 call runs when this method is invoked, but subscription to its result
        // starts only when the returned Completable is subscribed, and unsubscribing cancels it.
        return ObservableBridge.completableFrom(api.sendTrackEvent(image, trackId, end));
    }

    @Override
    public final Completable sendStationEvent(TypeTag typeTag) {
        return ObservableBridge.completableFrom(api.sendStationEvent(typeTag));
    }

    @Override
    public final Completable sendStationEvents(TypeTag... typeTags) {
        // The varargs array is handed to the api directly, so a call with no tags passes an empty
        // array.
        return ObservableBridge.completableFrom(api.sendStationEvents(typeTags));
    }

    @Override
    public final Observable<UserStationInfo> getUserStationInfo() {
        return ObservableBridge.flowableFrom(api.getUserStationInfo());
    }

    @Override
    public final Observable<List<StationDescriptor>> getStations() {
        return ObservableBridge.flowableFrom(api.getStations());
    }

    @Override
    public final Observable<TrackSet> getStationTracks() {
        return ObservableBridge.flowableFrom(api.getStationTracks());
    }

    @Override
    public final Observable<PlaylistInfo> getSettings() {
        return ObservableBridge.flowableFrom(api.getSettings());
    }

    @Override
    public final Observable<PaywallBenefitsResponse> getStationHistory() {
        return ObservableBridge.flowableFrom(api.getStationHistory());
    }
}
