package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.RadioApiFixture.await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import radioapi.RadioApiServer;

/** The composition root builds the app's component, whose parts reach the radio API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private RadioApiServer server;

    @Before
    public void startServer() throws Exception {
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
        System.setProperty("radio.api.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("radio.api.url");
        server.stop();
    }

    @Test
    public void rootBuildsTheComponentAndHandsItsPartsOn() throws Exception {
        AppComponent2 component = new AppComponentsBuilder().create(RuntimeEnvironment.getApplication());

        component.stations.refresh();
        assertEquals(3, component.stations.getStations().timeout(5, TimeUnit.SECONDS).toBlocking().first().size());
        assertFalse(component.repository.getUser().hasAuthData());
        assertEquals(StationMapper.EMPTY, component.settings.observeTracks().toBlocking().first());
        assertTrue(component.cacheStore.stationApi() != null && component.appearances != null && component.queue != null);
        component.experimentManager.start();
        await(() -> server.answered.stream().anyMatch(answer -> answer.endsWith("/account/experiments")));
    }
}
