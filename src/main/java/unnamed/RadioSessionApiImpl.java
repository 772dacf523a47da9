/*
 * Adapts a RadioRepository to RadioSessionApi by converting each repository result with
 * ObservableBridge; skipsStore is passed through unchanged.
 */
package unnamed;

import rx.Completable;
import rx.Observable;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

class RadioSessionApiImpl implements RadioSessionApi {

    private final RadioRepository repository;

    RadioSessionApiImpl(RadioRepository repository) {
        this.repository = repository;
    }

    @Override
    public Completable saveDashboard(DashboardResult dashboardResult) {
        // The repository call runs when this method does, but the returned Completable subscribes
        // to its result only once it is itself subscribed.
        return ObservableBridge.completableFrom(repository.saveDashboard(dashboardResult));
    }

    @Override
    public final Observable<List<Station>> getStationsList() {
        // Each Single2 result becomes an Observable that emits one value and completes, or ends
        // with the error.
        return ObservableBridge.flowableFrom(repository.getStationsList());
    }

    @Override
    public final Observable<StationDescriptor> getStation(TypeTag typeTag) {
        return ObservableBridge.flowableFrom(repository.getStation(typeTag));
    }

    @Override
    public final Observable<DashboardResult> getDashboard() {
        return ObservableBridge.flowableFrom(repository.getDashboard());
    }

    @Override
    public final Observable<List<StationDescriptor>> getStationDescriptors() {
        return ObservableBridge.flowableFrom(repository.getStationDescriptors());
    }

    @Override
    public final SkipsStore skipsStore() {
        return repository.skipsStore();
    }
}
