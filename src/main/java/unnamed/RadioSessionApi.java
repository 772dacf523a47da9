/*
 * RxJava 1 view of the radio data: each lookup is an Observable, saving the dashboard is a
 * Completable, and skipsStore is returned directly.
 */
package unnamed;

import rx.Completable;
import rx.Observable;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public interface RadioSessionApi {

    Completable saveDashboard(DashboardResult dashboardResult);

    Observable<List<Station>> getStationsList();

    Observable<StationDescriptor> getStation(TypeTag typeTag);

    Observable<DashboardResult> getDashboard();

    Observable<List<StationDescriptor>> getStationDescriptors();

    SkipsStore skipsStore();

}
