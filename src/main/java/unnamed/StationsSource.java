package unnamed;

import java.util.List;
import java.util.Map;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * App-wide station data, reached through AppComponent2.
 */
public interface StationsSource {
    Observable<List<Station>> getUsers();

    Single<StationDescriptor> loadStation(TypeTag stationId);

    void bindAccount(Observable<User> accountState);

    Observable<List<StationDescriptor>> getStations();

    Observable<Map<Station, List<FatStationDescriptor>>> getGroups();

    Observable<Throwable> getErrors();

    void refresh();

    /**
     * Takes no argument: playback depends on what the implementation has already loaded.
     */
    void playPending();
}
