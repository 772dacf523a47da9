/*
 * Adapts SkipsStore into a SkipController. start installs scheduleReset as the store's single
 * listener. Each listener call re-arms a timer for the expiry of the head skip and emits a
 * SkipsInfo snapshot. When that timer fires, the pruning in resetSkips notifies the listener
 * again, so the chain continues while any skips remain.
 */
package unnamed;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.sdk.model.SkipsInfo;

final class SkipControllerImpl implements SkipController {
    private final SkipsStore skipsStore;
    private final Subject<SkipsInfo> events = Subject.create();
    private final Delayer scheduler;
    private volatile Disposable resetTask = Disposable.EMPTY;

    SkipControllerImpl(AppConfig appConfig, SkipsStore skipsStore) {
        this.skipsStore = skipsStore;
        this.scheduler = new Delayer(appConfig.mainScheduler);
    }

    private void scheduleReset(List<Date> skips) {
        if (!skips.isEmpty()) {
            Date skipTime = skips.get(0);
            // Cancelling the earlier timer first leaves only the timer for the current head skip
            // live.
            resetTask.cancel();
            Long expiry = skipsStore.getExpiryMillis(skipTime);
            // expiry is null until the store has both server time and history, so no timer is set
            // before then.
            if (expiry != null) {
                resetTask = scheduler
                        .schedule(this::resetSkips, skipsStore.getRemainingMillis(skipTime), TimeUnit.MILLISECONDS);
            }
        }
        events.onEvent(new SkipsInfo(skipsStore.isUnlimited(),
                skipsStore.getMaxSkips(),
                skipsStore.getSkipsLeft(),
                getRestoreDelayMillis()));
    }

    private synchronized void resetSkips() {
        // triggers removal of expired skips
        skipsStore.getSkipsLeft();
    }

    /**
     * Returns 0 while skips remain; otherwise it returns the head skip's expiry time from
     * getNextExpiry, and the seconds until then are only logged.
     */
    private synchronized long getRestoreDelayMillis() {
        if (!skipsStore.hasAvailableSkips()) {
            Long delayTill = skipsStore.getNextExpiry();
            if (delayTill != null) {
                long diff = TimeUnit.MILLISECONDS.toSeconds(delayTill - System.currentTimeMillis());
                Logger.debug("seconds left to restore skips: %s", diff);
                return delayTill;
            }
        }
        return 0;
    }

    @Override
    public final void start() {
        // A null server time means the store's earlier fetch has not arrived, so it is requested
        // again.
        if (skipsStore.serverTime == null) {
            skipsStore.subscribe();
        }
        skipsStore.listener = this::scheduleReset;
        // Pushes the current state at once, so subscribers get a SkipsInfo without waiting for a
        // change, provided the store is already restored.
        skipsStore.notifyListeners();
    }

    @Override
    public final void stop() {
        skipsStore.listener = null;
        // Completing events ends the stream for its subscribers.
        events.onComplete();
    }

    @Override
    public final synchronized boolean trySkip() {
        return skipsStore.trySkip();
    }

    @Override
    public final Observable2<SkipsInfo> skipsEvents() {
        return events;
    }

}
