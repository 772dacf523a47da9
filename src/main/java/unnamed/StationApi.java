/*
 * Station API in RxJava 1 terms: events are sent as Completables, and station info, stations,
 * tracks, settings and history are fetched as Observables.
 */
package unnamed;

import rx.Completable;
import rx.Observable;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public interface StationApi {

    Completable sendTrackEvent(Image image, String trackId, boolean end);

    Completable sendStationEvent(TypeTag typeTag);

    Completable sendStationEvents(TypeTag... typeTags);

    Observable<UserStationInfo> getUserStationInfo();

    Observable<List<StationDescriptor>> getStations();

    Observable<TrackSet> getStationTracks();

    Observable<PlaylistInfo> getSettings();

    Observable<PaywallBenefitsResponse> getStationHistory();

}
