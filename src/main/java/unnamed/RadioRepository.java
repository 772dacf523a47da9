/*
 * Asynchronous radio data access expressed as Single2 and Completable2, with getUserId and
 * skipsStore as direct accessors; RadioSessionApiImpl adapts it to RxJava 1.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public interface RadioRepository {

    Completable2 saveDashboard(DashboardResult dashboardResult);
    Single2<List<Station>> getStationsList();

    @SuppressWarnings("unused") Single2<StationDescriptor> getStation(TypeTag typeTag);
    Single2<DashboardResult> getDashboard();

    Single2<List<StationDescriptor>> getStationDescriptors();

    String getUserId();
    @SuppressWarnings("unused") Single2<Map<String, String>> getSettingsMap();

    SkipsStore skipsStore();
}
