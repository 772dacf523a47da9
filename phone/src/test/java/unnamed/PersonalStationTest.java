package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/** J7: the personal station, saved stations, the looks a personal station may take and the likes playlist. */
@RunWith(RobolectricTestRunner.class)
public class PersonalStationTest {

    private final RadioApiFixture radio = new RadioApiFixture();
    private final StationApi stations = new StationApiImpl(new StationRepository(radio.api, radio.tokenUpdater));

    public PersonalStationTest() throws Exception {
    }

    @After
    public void stopServer() {
        radio.server.stop();
    }

    private static <T> T first(Observable<T> values) {
        return values.timeout(5, TimeUnit.SECONDS).toBlocking().first();
    }

    @Test
    public void personalAndSavedStationsOfTheUser() throws Exception {
        radio.authSource();
        assertEquals(UserStationInfo.Status.UNAUTHORIZED, first(stations.getUserStationInfo()).status);

        radio.signIn(1001, "token-listener");
        UserStationInfo personal = first(stations.getUserStationInfo());
        assertEquals(UserStationInfo.Status.PS_READY, personal.status);
        assertEquals(TypeTag.parse("user:1001"), personal.personalStation.id());
        assertEquals(TypeTag.parse("genre:jazz"), first(stations.getStations()).get(0).id());
        TrackSet looks = first(stations.getStationTracks());
        assertEquals("sun", looks.tracks.get(0).name);
        assertEquals(3, looks.trackIds.size());
        assertEquals("1001", first(stations.getSettings()).uid);

        stations.sendStationEvent(TypeTag.parse("genre:rock")).await(5, TimeUnit.SECONDS);
        assertEquals("/rotor/station/genre:rock/personal/save", radio.server.reports.get(0).path);
    }
}
