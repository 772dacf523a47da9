package ru.yandex.radio.media.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import radioapi.RadioApiServer;
import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.app.TaskRestoringActivity;
import ru.yandex.radio.ui.TimerScreenTest;
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.AuthData;
import unnamed.CatalogTrack;
import unnamed.OnceTracker;
import unnamed.PlayableAd;
import unnamed.TypeTag;

/** A station that starts playing starts the playback service, whose notification and media session drive the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class, shadows = ShadowTransportControls.class)
public class MusicServiceTest {

    private RadioApiServer server;
    private Application app;
    private AppComponent2 component;

    @Before
    public void startApp() throws Exception {
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
        System.setProperty("radio.api.url", server.baseUrl());
        System.setProperty("radio.storage.scheme", "http");
        System.setProperty("radio.storage.secret", server.secret());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        app = RuntimeEnvironment.getApplication();
        // As RotorApp does before it builds the component.
        OnceTracker.initialize(app);
        component = ((App) app).getComponent();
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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private String currentTrackId() {
        PlayableAd current = component.settings.observeTracks().toBlocking().first().getCurrent();
        return current instanceof CatalogTrack ? ((CatalogTrack) current).track.id : null;
    }

    private boolean playing() {
        return component.settings.observeState().toBlocking().first().playWhenReady;
    }

    private boolean reported(String type) {
        return server.reports.stream().anyMatch(report -> report.body.contains("\"type\":\"" + type + "\""));
    }

    /** Starts the station as the app does, and the service as Android would on the app's request. */
    private MusicService startStation() throws Exception {
        MusicService.subscribeToStation(component.settings, app);
        StationDescriptor rock = component.stations.loadStation(TypeTag.parse("genre:rock")).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        component.settings.changeStation(rock, "test");
        await(() -> "101".equals(currentTrackId()) && component.settings.observeTracks().toBlocking().first().skipPossible);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        MusicService service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1).get();
        ShadowTransportControls.session = (MediaSession) service.mediaSession.getMediaSession();
        return service;
    }

    /** Sends the notification button's intent to the service, as Android does when it is pressed. */
    private static void press(MusicService service, Notification.Action action) {
        service.onStartCommand(shadowOf(action.actionIntent).getSavedIntent(), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNotificationAndMediaSessionDriveThePlayer() throws Exception {
        MusicService service = startStation();
        await(() -> !shadowOf(service).isForegroundStopped() && playing());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("rotor_app_notification_chanel", notification.getChannelId());
        assertEquals(4, notification.actions.length);
        assertTrue(service.mediaSession.isActive());
        await(() -> "Северный ветер".equals(shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle()));

        // Buttons: dislike, pause, like, skip.
        press(service, notification.actions[2]);
        // A like refills the queue behind the current track: skip waits for the next one.
        await(() -> reported("like") && component.settings.observeTracks().toBlocking().first().skipPossible);
        press(service, notification.actions[3]);
        await(() -> "102".equals(currentTrackId()) && reported("skip"));
        press(service, shadowOf(service).getLastForegroundNotification().actions[1]);
        await(() -> !playing() && shadowOf(service).isForegroundStopped());
        assertEquals("action.play", shadowOf(shadowOf(service).getLastForegroundNotification().actions[1].actionIntent).getSavedIntent().getAction());
    }

    @Test
    public void aDislikeWithNoSkipLeftKeepsTheTrackAndAStoppedStationStopsTheService() throws Exception {
        MusicService service = startStation();
        // The listener may skip three tracks an hour.
        for (String next : new String[]{"102", "103", "101"}) {
            press(service, shadowOf(service).getLastForegroundNotification().actions[3]);
            await(() -> next.equals(currentTrackId()));
            await(() -> component.settings.observeTracks().toBlocking().first().skipsInfo.remaining == 0
                    || component.settings.observeTracks().toBlocking().first().skipPossible);
        }
        assertEquals(0, component.settings.observeTracks().toBlocking().first().skipsInfo.remaining);
        press(service, shadowOf(service).getLastForegroundNotification().actions[0]);
        await(() -> reported("dislike"));
        assertEquals("101", currentTrackId());

        // The facade's play() starts no station.
        component.settings.play();
        await(() -> shadowOf(service).isStoppedBySelf() && shadowOf(service).isForegroundStopped());
    }

    @Test
    public void audioFocusLossDucksOrPausesAndTaskRemovalRestoresTheTask() throws Exception {
        MusicService service = startStation();
        await(this::playing);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        await(() -> !playing());

        service.onTaskRemoved(new Intent());
        Intent restore = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskRestoringActivity.class.getName(), restore.getComponent().getClassName());
    }
}
