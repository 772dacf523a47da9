package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.RadioApiFixture.await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import radioapi.RadioApiServer;
import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/** The station catalogue grouped by type, one station's info, and the dashboard reported as shown. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    private final RadioApiFixture radio = new RadioApiFixture();

    public StationsTest() throws Exception {
    }

    @After
    public void stopServer() {
        radio.server.stop();
    }

    @Test
    public void catalogueGroupsAndDashboard() throws Exception {
        SkipsStore skips = new SkipsStore(radio.tokenUpdater, radio.config, () -> null);
        // The player facade is only watched by bindAccount, which this job doesn't call.
        StationListPresenter stations = new StationListPresenter(new RadioSessionApiImpl(new StationSession(radio.api, skips)), null, radio.context);
        stations.refresh();

        Map<Station, List<FatStationDescriptor>> groups = stations.getGroups().timeout(5, TimeUnit.SECONDS).toBlocking().first();
        assertEquals("[user:Мои станции, genre:Жанры, mood:Настроения]", groups.keySet().toString());
        List<FatStationDescriptor> genres = groups.get(stations.getUsers().toBlocking().first().get(1));
        assertEquals(2, genres.size());
        assertEquals(3, stations.getStations().timeout(5, TimeUnit.SECONDS).toBlocking().first().size());
        StationDescriptor jazz = stations.loadStation(TypeTag.parse("genre:jazz")).timeout(5, TimeUnit.SECONDS).toBlocking().single();
        assertEquals("Джаз", jazz.name());
        assertEquals(StationDescriptor.NONE, stations.loadStation(TypeTag.parse("genre:none")).timeout(5, TimeUnit.SECONDS).toBlocking().first());

        stations.playPending();
        await(() -> radio.server.reports.size() == 1);
        RadioApiServer.Report shown = radio.server.reports.get(0);
        assertEquals("/rotor/dashboard-shown", shown.path);
        assertEquals("genre:rock,genre:jazz,mood:calm", shown.query.get("stations"));
        assertEquals("dashboard-3", shown.query.get("dashboard-id"));
    }
}
