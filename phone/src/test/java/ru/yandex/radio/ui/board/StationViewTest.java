package ru.yandex.radio.ui.board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import radioapi.RadioApiServer;
import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.TimerScreenTest;
import ru.yandex.radio.ui.common.RotorAlertTest;
import unnamed.AppComponent2;
import unnamed.AuthData;
import unnamed.StationAppearance;
import unnamed.TypeTag;

/** A board cover draws its rings only while its station is the player's: the chosen station has them, another has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class StationViewTest {

    private RadioApiServer server;

    @Before
    public void startApi() throws Exception {
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
        System.setProperty("radio.api.url", server.baseUrl());
        System.setProperty("radio.storage.scheme", "http");
        System.setProperty("radio.storage.secret", server.secret());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void stopApi() {
        System.clearProperty("radio.api.url");
        System.clearProperty("radio.storage.scheme");
        System.clearProperty("radio.storage.secret");
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // The main thread's Rx scheduler posts to the looper's clock: let it advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static StationView cover(RotorAlertTest.Screen board, FrameLayout root, StationDescriptor station) {
        StationView view = new StationView(board, null);
        view.setAppearance(new StationAppearance(station));
        root.addView(view, 100, 100);
        return view;
    }

    @Test
    public void onlyThePlayersStationDrawsRings() throws Exception {
        RotorAlertTest.Screen board = Robolectric.setupActivity(RotorAlertTest.Screen.class);
        AppComponent2 component = unnamed.App.getInstance().getComponent();
        await(() -> !server.answered.isEmpty());
        // A sign-in is turned away till the app's first account request (of no token) is refused.
        for (int i = 0; i < 20 && !component.repository.getUser().hasAuthData(); i++) {
            component.repository.setAuthData(new AuthData(1001, "token-listener"));
            for (int j = 0; j < 20 && !component.repository.getUser().hasAuthData(); j++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(component.repository.getUser().hasAuthData());
        StationDescriptor jazz = component.stations.loadStation(TypeTag.parse("genre:jazz")).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        StationDescriptor rock = component.stations.loadStation(TypeTag.parse("genre:rock")).timeout(5, TimeUnit.SECONDS).toBlocking().first();

        FrameLayout root = new FrameLayout(board);
        board.setContentView(root);
        StationView playing = cover(board, root, jazz);
        StationView other = cover(board, root, rock);

        await(() -> playing.willNotDraw() && other.willNotDraw());

        component.settings.changeStation(jazz, "test");
        await(() -> !playing.willNotDraw());
        assertTrue(other.willNotDraw());
    }
}
