/*
 * Contract for the station list source that StationListPresenter implements: observable sections,
 * descriptors, grouped trees and errors, plus refresh, account binding and saving the pending
 * dashboard.
 */
package unnamed;

import rx.Observable;

import java.util.List;
import java.util.Map;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public interface StationsSource {
    Observable<List<Station>> getUsers();

    Observable<StationDescriptor> loadStation(TypeTag stationId);

    void bindAccount(Observable<User> accountState);

    Observable<List<StationDescriptor>> getStations();

    Observable<Map<Station, List<FatStationDescriptor>>> getGroups();

    Observable<Throwable> getErrors();

    void refresh();

    void playPending();
}
