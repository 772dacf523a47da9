package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RadioApiFixture.await;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import radioapi.RadioApiServer;
import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/** The player downloads the current and then the next track from the storage host, drops the finished one and wipes them all when the station stops. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private RadioApiServer server;
    private AppComponent2 component;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() throws Exception {
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
        System.setProperty("radio.api.url", server.baseUrl());
        System.setProperty("radio.storage.scheme", "http");
        System.setProperty("radio.storage.secret", server.secret());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // As RotorApp does before it builds the component.
        OnceTracker.initialize(context);
        component = new AppComponentsBuilder().create(context);
        await(() -> !server.answered.isEmpty());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        component.repository.setAuthData(new AuthData(1001, "token-listener"));
        await(() -> component.repository.getUser().hasAuthData());
    }

    @After
    public void stopServer() {
        System.clearProperty("radio.api.url");
        System.clearProperty("radio.storage.scheme");
        System.clearProperty("radio.storage.secret");
        server.stop();
    }

    private File track(String id) {
        return new File(new File(context.getFilesDir(), "tracks"), id);
    }

    @Test
    public void downloadsTheCurrentThenTheNextTrackAndWipesThemOnStop() throws Exception {
        StationDescriptor rock = component.stations.loadStation(TypeTag.parse("genre:rock")).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        component.settings.changeStation(rock, "test");
        await(() -> track("101").length() > 0 && track("102").length() > 0);
        assertTrue(server.answered.stream().anyMatch(answer -> answer.contains("/get-mp3/")));

        // The facade's prepare() is the skip: the finished track's file goes.
        await(() -> component.settings.observeTracks().toBlocking().first().skipPossible);
        component.settings.prepare();
        await(() -> !track("101").exists() && track("102").length() > 0);

        // The facade's play() starts no station: every file goes.
        component.settings.play();
        await(() -> !track("102").exists() && !track("103").exists());
    }
}
