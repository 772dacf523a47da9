/*
 * Implements RadioRepository by forwarding to StationRepository2, plus one piece of state: the id
 * of the last dashboard reported as shown, returned by getUserId. The id is set only after
 * reportDashboardShown completes, so it is null before the first successful report. A report that
 * does not complete leaves the previous id in place.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

class StationSession implements RadioRepository {

    private final StationRepository2 api;
    private final SkipsStore sessionStore;
    /**
     * Volatile because the completion callback writes it and getUserId callers may read it on
     * other threads.
     */
    private volatile String sessionId;

    StationSession(StationRepository2 api, SkipsStore sessionStore) {
        this.api = api;
        this.sessionStore = sessionStore;
    }

    // api

    @Override
    public final Completable2 saveDashboard(DashboardResult dashboard) {
        // Station ids are joined with commas in dashboard order and sent along with the dashboard
        // id.
        List<TypeTag> stationIds = ListUtils.map(StationDescriptor::id, dashboard.stations);
        String joinedIds = Texts.join(",", stationIds);

        return api.radioApi.reportDashboardShown(joinedIds, dashboard.dashboardId)
                .doOnComplete(() -> saveSessionId(dashboard));
    }

    @Override
    public final Single2<List<Station>> getStationsList() {
        return api.getStationTypes();
    }

    @Override
    public final Single2<StationDescriptor> getStation(TypeTag stationTag) {
        return api.getStation(stationTag);
    }

    @Override
    public final Single2<DashboardResult> getDashboard() {
        return api.getDashboard();
    }

    @Override
    public final Single2<List<StationDescriptor>> getStationDescriptors() {
        return api.getStations();
    }

    @Override
    public String getUserId() {
        return sessionId;
    }

    @Override
    public final Single2<Map<String, String>> getSettingsMap() {
        return api.getPlayerSettings();
    }

    @Override
    public final SkipsStore skipsStore() {
        return sessionStore;
    }

    // logic

    private void saveSessionId(DashboardResult dashboard) {
        sessionId = dashboard.dashboardId;
    }
}
