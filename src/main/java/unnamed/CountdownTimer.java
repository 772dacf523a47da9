/*
 * Runs one countdown at a time and publishes its lifecycle as a stream of phases. start() cancels
 * any running countdown, records the start time and duration, emits STARTED, and schedules
 * FINISHED then IDLE to arrive after the delay on a computation thread. cancel() drops the
 * scheduled phases and emits CANCELLED then IDLE. progress() turns each STARTED phase into a
 * Countdown built from the recorded fields. start, cancel and the progress computation each check
 * that they run on the main thread.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public final class CountdownTimer {
    /**
     * Starts at IDLE and replays the latest phase to each new subscriber.
     */
    private final BehaviorSubject<Phase> phase = BehaviorSubject.create(Phase.IDLE);
    public Subscription subscription;
    private long startedAtMillis;
    private long durationMillis;

    public CountdownTimer() {
        phase.subscribe(CountdownTimer::logPhase);
    }

    private Countdown buildProgress(Phase phase) {
        Preconditions2.checkArgument(ThreadUtils.isMainThread());

        long currentTimeMillis = System.currentTimeMillis();
        // Example: a start at 1000 with duration 5000, read at 4000, gives 2000 remaining; past
        // the end the value is clamped to zero.
        long remaining = startedAtMillis + durationMillis - currentTimeMillis;
        if (remaining < 0L) {
            remaining = 0L;
        }
        return new Countdown(durationMillis, remaining);
    }

    private static void logPhase(Phase p) {
        (new Object[1])[0] = p;
    }

    public final Observable<Phase> phases() {
        return phase;
    }

    public final void start(long millis) {
        Preconditions2.checkArgument(ThreadUtils.isMainThread());

        // Cancelling first stops an earlier run's FINISHED from arriving during this one.
        cancel();
        (new Object[1])[0] = millis;
        durationMillis = millis;
        startedAtMillis = System.currentTimeMillis();
        subscription = Observable.just(Phase.FINISHED, Phase.IDLE)
                .delay(millis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(phase::onNext);

        // Emitted after the fields are set, so progress() subscribers compute against the new run.
        phase.onNext(Phase.STARTED);
    }

    public final void cancel() {
        Preconditions2.checkArgument(ThreadUtils.isMainThread());

        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;

            startedAtMillis = 0L;
            durationMillis = 0L;

            phase.onNext(Phase.CANCELLED);
            phase.onNext(Phase.IDLE);
        }
    }

    public final Observable<Countdown> progress() {
        return phases()
                .filter(CountdownTimer::isStarted)
                .map(this::buildProgress);
    }

    private static Boolean isStarted(Phase phase) {
        return phase == Phase.STARTED;
    }

    public enum Phase {
        STARTED,
        FINISHED,
        CANCELLED,
        IDLE,
    }
}
