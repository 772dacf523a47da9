package ru.yandex.radio.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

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
import ru.yandex.radio.R;
import ru.yandex.radio.app.timer.TimerService;
import ru.yandex.radio.ui.TimerScreenTest;
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.AuthData;
import unnamed.CatalogTrack;
import unnamed.OnceTracker;
import unnamed.PlayableAd;
import unnamed.TypeTag;

/** The player screen: it shows the playing station and track, and its buttons like, dislike, skip and pause. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class PlayerScreenTest {

    private RadioApiServer server;
    private AppComponent2 component;

    @Before
    public void startApp() throws Exception {
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
        System.setProperty("radio.api.url", server.baseUrl());
        System.setProperty("radio.storage.scheme", "http");
        System.setProperty("radio.storage.secret", server.secret());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Application app = RuntimeEnvironment.getApplication();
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
        shadowOf(Looper.getMainLooper()).idle();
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

    private boolean reported(String type) {
        return server.reports.stream().anyMatch(report -> report.body.contains("\"type\":\"" + type + "\""));
    }

    /** Whether a shown text view of the screen reads the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the image view shows a fetched picture (cross-faded in from the placeholder), not the placeholder. */
    private static boolean showsAPicture(ImageView view) {
        Drawable shown = view.getDrawable();
        return (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown) instanceof GlideBitmapDrawable;
    }

    private void ready() throws InterruptedException {
        await(() -> component.settings.observeTracks().toBlocking().first().skipPossible);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void showsTheStationAndTrackAndItsButtonsDriveThePlayer() throws Exception {
        StationDescriptor rock = component.stations.loadStation(TypeTag.parse("genre:rock")).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        component.settings.changeStation(rock, "test");
        await(() -> "101".equals(currentTrackId()));

        // The toolbar's timer binds the sleep timer's service.
        TimerService timer = Robolectric.buildService(TimerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimerService.class), timer.onBind(new Intent()));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        await(() -> shows(screen, "Северный ветер") && shows(screen, rock.name()));
        // The album's cover, fetched from the radio API.
        await(() -> showsAPicture(activity.findViewById(R.id.cover)));
        // On a phone's screen the cover has room beside the controls.
        assertTrue(activity.findViewById(R.id.cover).getHeight() > 0);

        ready();
        activity.findViewById(R.id.decline).performClick();
        await(() -> "102".equals(currentTrackId()) && reported("dislike"));
        await(() -> shows(screen, "Огни"));
        ready();
        activity.findViewById(R.id.like).performClick();
        await(() -> reported("like") && activity.findViewById(R.id.like).isActivated());
        ready();
        activity.findViewById(R.id.skip).performClick();
        await(() -> "103".equals(currentTrackId()) && reported("skip"));
        await(() -> component.settings.observeState().toBlocking().first().playWhenReady);
        activity.findViewById(R.id.play_track).performClick();
        await(() -> !component.settings.observeState().toBlocking().first().playWhenReady);
        // The play button's icon follows every play and pause, not only the first ones.
        ImageView toggle = activity.findViewById(R.id.play_track);
        await(() -> shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.play);
        toggle.performClick();
        await(() -> shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.pause);

        // The track's menu shows it and shares it.
        activity.findViewById(R.id.img_track_menu).performClick();
        await(() -> activity.findViewById(R.id.track_title) != null
                && "Тишина".contentEquals(((TextView) activity.findViewById(R.id.track_title)).getText()));
        activity.findViewById(R.id.track_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("Тишина"));

        // With no station left to play, the screen closes.
        component.settings.play();
        await(activity::isFinishing);
    }
}
