/*
 * Reactive lookup of station appearances, either as a whole list or per station, plus a call to
 * reset one station's appearance.
 */
package unnamed;

import rx.Observable;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public interface StationAppearances {
    Observable<List<StationAppearance>> getAppearanceList();
    Observable<StationAppearance> getAppearance(StationDescriptor stationId);
    // call on main
    void updateAppearance(StationDescriptor stationId);
}
