/*
 * Bound service that owns a CountdownTimer and exposes it to clients through a LocalBinder.
 * bindTimer binds to the service and unwraps the timer, and observeTimer turns that into a
 * once-per-second stream of the timer's progress. While the service is alive, it watches the
 * timer's phases on the main thread and stops itself when the timer finishes or is cancelled.
 * Unbinding also stops it when the timer's subscription field is null.
 */
package ru.yandex.radio.app.timer;

import rx.Subscription;
import rx.Scheduler;
import rx.Observable;
import unnamed.AppSchedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import unnamed.BaseService;
import unnamed.Countdown;
import unnamed.CountdownTimer;
import unnamed.LocalBinder;
import unnamed.ServiceBinder;

public class TimerService extends BaseService {
    private CountdownTimer timer = new CountdownTimer();
    /**
     * The binder wraps this same timer instance, so every client shares the timer the service
     * reacts to.
     */
    private LocalBinder<CountdownTimer> binder = new LocalBinder<>(timer);
    private Subscription subscription;

    public static Intent createIntent(final Context context) {
        return new Intent(context, TimerService.class);
    }

    public static Observable<CountdownTimer> bindTimer(final Context context) {
        return ServiceBinder.bind(context, createIntent(context)).map(LocalBinder::unwrap);
    }

    public static Observable<Countdown> observeTimer(final Context context) {
        return bindTimer(context).flatMap(TimerService::tickTimer);
    }

    // Each tick of the shared interval reads the timer's current progress on the main thread.
    private static Observable<Countdown> tickTimer(final CountdownTimer timer) {
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = AppSchedulers.io();
        // The first tick comes one second after subscribing, not immediately.
        return Observable.interval(1, unit, scheduler)
                .share()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(tick -> timer.progress());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        subscription = timer.phases()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerStateChanged);
    }

    /**
     * Only FINISHED stops playback; both FINISHED and CANCELLED stop the service, and
     * other phases keep it running.
     */
    private void onTimerStateChanged(final CountdownTimer.Phase state) {
        if (state == CountdownTimer.Phase.FINISHED) {
            // The sleep timer ends playback: pause() is the player facade's pause call.
            settings.pause();
            stopSelf();
        } else if (state == CountdownTimer.Phase.CANCELLED) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        // A non-null timer subscription keeps the service alive after the last client unbinds.
        if (timer.subscription != null) {
            return super.onUnbind(intent);

        } else {
            stopSelf();
            return super.onUnbind(intent);
        }
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The phase subscription is dropped first, so onTimerStateChanged receives no phases
        // emitted during cancel().
        timer.cancel();
        super.onDestroy();
    }
}
