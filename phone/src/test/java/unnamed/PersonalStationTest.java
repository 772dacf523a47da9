package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import rx.Observable;

/** The personal station, saved stations, the looks a personal station may take and the likes playlist. */
@RunWith(RobolectricTestRunner.class)
public class PersonalStationTest {

    private final RadioApiFixture radio = new RadioApiFixture();
    private final StationApi stations = new StationApiImpl(new StationRepository(radio.api, radio.tokenUpdater));

    public PersonalStationTest() throws Exception {
    }

    @After
    public void stopServer() {
        System.clearProperty("radio.api.url");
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

    private static <T> T value(OutcomeSource<T> source) {
        return source.observe().toBlocking().first().getValue();
    }

    @Test
    public void theAppsStationSourceFollowsTheUserAndKeepsTheStation() throws Exception {
        System.setProperty("radio.api.url", radio.server.baseUrl());
        AppComponent2 component = new AppComponentsBuilder().create(RuntimeEnvironment.getApplication());
        assertEquals(StationDescriptor.NONE, value(component.playback.stationSource()).personalStation);
        // The user signs in once the app's first account request (of no token) has been refused:
        // till then a sign-in is turned away.
        for (int i = 0; i < 20 && !component.repository.getUser().hasAuthData(); i++) {
            component.repository.setAuthData(new AuthData(1001, "token-listener"));
            for (int j = 0; j < 20 && !component.repository.getUser().hasAuthData(); j++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // As the personal station's screen does when it is shown.
        component.playback.stationSource().refresh();
        RadioApiFixture.await(() -> value(component.playback.stationSource()).status == UserStationInfo.Status.PS_READY
                && !value(component.playback.stationsSource()).isEmpty());
        assertEquals(TypeTag.parse("user:1001"), value(component.playback.stationSource()).personalStation.id());
        assertEquals(TypeTag.parse("genre:jazz"), value(component.playback.stationsSource()).get(0).id());

        // The next run starts from the station kept on the device.
        StationSource nextRun = new StationRepository3(RuntimeEnvironment.getApplication(), component.cacheStore.stationApi(),
                component.appearances, Observable.never());
        assertEquals(TypeTag.parse("user:1001"), value(nextRun.stationSource()).personalStation.id());
    }
}
