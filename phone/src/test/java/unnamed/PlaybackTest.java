package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RadioApiFixture.await;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import radioapi.RadioApiServer;
import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/** The player plays a station's queue from the radio API stand-in, through the app's component. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private RadioApiServer server;
    private AppComponent2 component;

    @Before
    public void startApp() throws Exception {
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
        System.setProperty("radio.api.url", server.baseUrl());
        System.setProperty("radio.storage.scheme", "http");
        System.setProperty("radio.storage.secret", server.secret());
        // The audio device: every source plays for two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        component = new AppComponentsBuilder().create(RuntimeEnvironment.getApplication());
        // The app first asks for the account of no token, which is refused; then the user signs in.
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

    private StationMapper state() {
        return component.settings.observeTracks().toBlocking().first();
    }

    private String currentTrackId() {
        PlayableAd current = state().getCurrent();
        return current instanceof CatalogTrack ? ((CatalogTrack) current).track.id : null;
    }

    @Test
    public void playsTheQueueOfAStation() throws Exception {
        StationDescriptor jazz = component.stations.loadStation(TypeTag.parse("genre:jazz")).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        component.settings.changeStation(jazz, "test");

        await(() -> "201".equals(currentTrackId()));
        await(() -> server.answered.stream().anyMatch(answer -> answer.contains("/get-mp3/")));
        await(() -> server.reports.stream().anyMatch(report -> report.body.contains("\"type\":\"trackStarted\"")));
        assertTrue(server.reports.get(0).body.contains("\"type\":\"radioStarted\""));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> "202".equals(currentTrackId()));
        await(() -> server.reports.stream().anyMatch(report -> report.body.contains("\"type\":\"trackFinished\"")));
        assertEquals(PlayerEngine.PlaybackState.READY, component.settings.observeState().toBlocking().first().state);
    }

    private void play(String station) throws InterruptedException {
        StationDescriptor descriptor = component.stations.loadStation(TypeTag.parse(station)).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        component.settings.changeStation(descriptor, "test");
        await(() -> state().skipPossible);
    }

    private boolean reported(String type) {
        return server.reports.stream().anyMatch(report -> report.body.contains("\"type\":\"" + type + "\""));
    }

    @Test
    public void anAdSlotAfterAPlayedTrackFindsNoAdAndTheStationGoesOn() throws Exception {
        play("genre:rock");
        assertEquals("101", currentTrackId());

        // The track ends; its ad settings give an ad after a played track, which the ad network hasn't.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        await(() -> !server.reports("ads/save-ads").isEmpty());
        assertEquals("101", server.reports("ads/save-ads").get(0).query.get("track-id"));
        // The next track plays, the one after it queued.
        await(() -> "102".equals(currentTrackId()) && state().skipPossible);
    }

    @Test
    public void skipAndDislikeGoThroughThePlayer() throws Exception {
        play("genre:rock");
        assertEquals("101", currentTrackId());

        // The facade's prepare() is the skip, release() the dislike toggle.
        component.settings.prepare();
        await(() -> "102".equals(currentTrackId()) && reported("skip"));
        await(() -> state().skipPossible);
        component.settings.release();
        await(() -> reported("dislike"));
        assertEquals("102", currentTrackId());
    }

    @Test
    public void aSkipPastTheHourlyLimitIsRefused() throws Exception {
        play("genre:rock");
        // The listener may skip three tracks an hour.
        for (String next : new String[]{"102", "103", "101"}) {
            component.settings.prepare();
            await(() -> next.equals(currentTrackId()));
            await(() -> state().skipsInfo.remaining == 0 || state().skipPossible);
        }
        assertEquals(0, state().skipsInfo.remaining);
        component.settings.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("101", currentTrackId());
    }

    @Test
    public void aStationWithNoTrackStopsAfter45Seconds() throws Exception {
        StationDescriptor jazz = component.stations.loadStation(TypeTag.parse("genre:jazz")).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        server.stop();
        component.settings.changeStation(jazz, "test");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertEquals(jazz, state().getDescriptor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StationMapper.EMPTY, state());
    }

    private static Intent keyUp(int keyCode) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void mediaButtonsPauseAndSkip() throws Exception {
        play("genre:rock");
        await(() -> component.settings.observeState().toBlocking().first().playWhenReady);

        assertTrue(MediaButtonReceiver.handleMediaKeyEvent(keyUp(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE), component.settings));
        await(() -> !component.settings.observeState().toBlocking().first().playWhenReady);
        assertTrue(MediaButtonReceiver.handleMediaKeyEvent(keyUp(KeyEvent.KEYCODE_MEDIA_NEXT), component.settings));
        await(() -> "102".equals(currentTrackId()));
    }
}
