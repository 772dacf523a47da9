package unnamed;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import rx.Completable;
import rx.Observable;

/**
 * The station list, the current user station, and calls to create, remove and update stations.
 */
public interface StationSource {
    Completable createStation(Image image, String name, boolean isTemporary);

    Completable removeStation(TypeTag tag);

    Completable updateStation(StationDescriptor station);

    Observable<TrackSet> observeSyncState();

    /**
     * Emits the user station state for a station built from the image, name and public flag.
     */
    Observable<UserStationInfo> observeStation(Image image, String name, boolean isPublic);

    void bindUser(Observable<User> userObservable);

    OutcomeSource<List<StationDescriptor>> stationsSource();

    OutcomeSource<UserStationInfo> stationSource();

    Observable<PaywallBenefitsResponse> syncEvents();
}
