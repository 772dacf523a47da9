package ru.yandex.radio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import ru.yandex.radio.app.timer.TimerService;
import unnamed.CatalogTrack;
import unnamed.Countdown;
import unnamed.CountdownTimer;
import unnamed.CountdownTimer.Phase;
import unnamed.LocalBinder;
import unnamed.PlayableAd;
import unnamed.ServiceBinder;
import unnamed.TypeTag;

/** The sleep timer's countdown: it finishes after the chosen time and pauses playback, and a restart cancels the run before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class SleepTimerTest {
    @Rule
    public final ScreensFixture app = new ScreensFixture();

    private final TestScheduler clock = new TestScheduler();
    private final CountdownTimer timer;
    private final List<Phase> phases = new ArrayList<>();

    public SleepTimerTest() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        timer = new CountdownTimer();
        timer.phases().subscribe(phases::add);
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void finishesAfterTheChosenTime() {
        timer.start(TimeUnit.MINUTES.toMillis(30));
        List<Countdown> progress = new ArrayList<>();
        timer.progress().subscribe(progress::add);
        assertEquals(TimeUnit.MINUTES.toMillis(30), progress.get(0).totalMillis);

        clock.advanceTimeBy(29, TimeUnit.MINUTES);
        assertEquals(Arrays.asList(Phase.IDLE, Phase.STARTED), phases);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        assertEquals(Arrays.asList(Phase.IDLE, Phase.STARTED, Phase.FINISHED, Phase.IDLE), phases);
    }

    @Test
    public void theTimerServicePausesPlaybackAtTheEnd() throws Exception {
        app.signIn();
        app.component.settings.changeStation(app.component.stations.loadStation(TypeTag.parse("genre:rock")).toBlocking().first(), "test");
        ScreensFixture.waitFor(() -> "101".equals(currentTrackId()) && playing());

        TimerService service = Robolectric.buildService(TimerService.class).create().get();
        LocalBinder.<CountdownTimer>unwrap(service.onBind(new Intent())).start(TimeUnit.MINUTES.toMillis(30));
        clock.advanceTimeBy(30, TimeUnit.MINUTES);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(playing());
        assertEquals("101", currentTrackId());
    }

    private String currentTrackId() {
        PlayableAd current = app.component.settings.observeTracks().toBlocking().first().getCurrent();
        return current instanceof CatalogTrack ? ((CatalogTrack) current).track.id : null;
    }

    private boolean playing() {
        return app.component.settings.observeState().toBlocking().first().playWhenReady;
    }

    @Test
    public void restartCancelsTheRunningCountdown() {
        timer.start(TimeUnit.MINUTES.toMillis(30));
        timer.start(TimeUnit.MINUTES.toMillis(60));
        clock.advanceTimeBy(59, TimeUnit.MINUTES);
        assertEquals(Arrays.asList(Phase.IDLE, Phase.STARTED, Phase.CANCELLED, Phase.IDLE, Phase.STARTED), phases);

        timer.cancel();
        clock.advanceTimeBy(10, TimeUnit.MINUTES);
        assertEquals(Phase.IDLE, phases.get(phases.size() - 1));
        assertEquals(Phase.CANCELLED, phases.get(phases.size() - 2));
    }

    @Test
    public void bindingHandsOverTheTimerServiceAndUnbindsWhenDropped() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        IBinder binder = new Binder();
        ComponentName service = new ComponentName(context, "ru.yandex.radio.app.timer.TimerService");
        app.setComponentNameAndServiceForBindService(service, binder);
        List<IBinder> bound = new ArrayList<>();

        Subscription subscription = ServiceBinder.bind(context, new Intent().setComponent(service)).subscribe(bound::add);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(binder), bound);
        subscription.unsubscribe();
        assertEquals(1, app.getUnboundServiceConnections().size());
    }
}
