package unnamed;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * Station and dashboard access for a session. skipsStore is returned directly rather than as a
 * stream.
 */
public interface RadioSessionApi {

    Completable3 saveDashboard(DashboardResult dashboardResult);

    Observable4<List<Station>> getStationsList();

    Observable4<StationDescriptor> getStation(TypeTag typeTag);

    Observable4<DashboardResult> getDashboard();

    Observable4<List<StationDescriptor>> getStationDescriptors();

    SkipsStore skipsStore();

}
