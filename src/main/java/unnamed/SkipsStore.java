/*
 * Counts the skips made in the last hour for the current account and decides whether another one
 * is allowed. Skip times are kept on the server's clock: subscribe fetches serverNow and pairs it
 * with a local clock reading. Until that arrives, new skips wait in pendingSkips on the local
 * clock. History is loaded per account uid from preferences, written back on a single-thread
 * executor, and pruned of entries older than an hour. The one listener gets a copy of the
 * timestamps on the main scheduler whenever the state may have changed.
 */
package unnamed;

import ru.yandex.radio.sdk.model.SkipsInfo;
import ru.yandex.radio.sdk.model.user.AccountInfo;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SkipsStore {
    private static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    /**
     * Static, so every SkipsStore instance shares this one monitor.
     */
    private static final Object lock = new Object();
    private final AccountApi2 accountStore;
    private final SkipLimits limits;
    /**
     * null until the current uid's history has been read, and set to null again when another
     * account's history loads.
     */
    private volatile Deque<Date> skipTimes = null;
    /**
     * Local-clock times of skips made before server time was known; removeExpired converts and
     * merges them.
     */
    private ArrayList<Date> pendingSkips = new ArrayList<>();
    private String accountUid = null;
    private final PreferenceStore.Factory scheduler;
    private final Clock clock;
    private final Scheduler callbackExecutor;
    private final Scheduler persistExecutor;
    private SkipsSession session;
    volatile Date serverTime;
    /**
     * clock.now() at the moment serverTime was received; the server's current time is serverTime +
     * clock.now() - clockOffset.
     */
    private Long clockOffset;
    private volatile boolean noLimit;
    private volatile int defaultSkips;
    private volatile boolean hasPlus;
    volatile SkipsListener listener;

    public interface SkipsListener {
        void onSkipsChanged(List<Date> timestampsList);
    }

    public SkipsStore(AccountApi2 accountApi,
                      AppConfig appConfig,
                      SkipLimits limits) {
        this(accountApi, appConfig, limits,
                ExecutorSchedulers.fromExecutor(Executors.newSingleThreadExecutor(NamedThreadFactory.create("SkipsPersister"))));
    }

    private SkipsStore(AccountApi2 accountStore,
                       AppConfig appConfig,
                       SkipLimits limits,
                       Scheduler persistExecutor) {
        this.accountStore = accountStore;
        this.limits = limits;
        AccountInfo account = this.accountStore.getAccountInfo();
        this.scheduler = appConfig.storageFactory;
        this.clock = appConfig.clock;
        this.callbackExecutor = appConfig.mainScheduler;
        this.persistExecutor = persistExecutor;
        // The server-time fetch starts before the history is read; onAccountUpdated restores the
        // first account synchronously, and the subscription below handles later accounts.
        subscribe();
        onAccountUpdated(account);
        accountStore.observeAccountInfo().toObservable()
                .subscribe(this::onAccountUpdated);
    }

    private boolean isRestored() {
        return serverTime != null && skipTimes != null;
    }

    private void onAccountUpdated(AccountInfo account) {
        synchronized (lock) {
            SkipsInfo skipsInfo = account.getSkipsInfo();
            noLimit = skipsInfo.unlimitedSkips;
            defaultSkips = skipsInfo.maxSkipsPerHour;
            hasPlus = account.subscription.isValid();
            // Same uid means only the limits changed, so the history stays and listeners are
            // simply re-notified.
            if (account.account.uid.equals(accountUid)) {
                notifyListeners();
                return;
            }
            skipTimes = null;
            accountUid = account.account.uid;
            session = new SkipsSession(scheduler, account);
            try {
                List<Date> skipTimes = SkipsSession.parseHistory(session.preferences.getString("history"));
                // With server time known, expired entries are dropped now; otherwise all are kept
                // and pruned once server time arrives.
                this.skipTimes = serverTime != null ? new ArrayDeque<>(ListUtils.filter(this::isSkipActive, skipTimes)) : new ArrayDeque<>(skipTimes);
                notifyListeners();
            } catch (IOException e) {
                // On a read failure skipTimes stays null, so the store stays unrestored until a
                // different uid arrives.
                Logger.error(e, "Cannot restore skips");
            }
        }
    }

    private static void logServerTimeError(Throwable error) {
        Logger.debug(error, "Cannot get serverTime");
    }

    private void saveHistory(List<Date> history) {
        try {
            session.preferences.edit().putString("history", SkipsSession.encodeHistory(history)).commit();
        } catch (IOException error) {
            Analytics.logException("skips persistence failed", error);
        }
    }

    // if skip not restored fast return 0
    private int countActiveSkips() {
        if (!isRestored()) {
            return 0;
        }
        synchronized (lock) {
            // Pruning first means the size counts only skips less than an hour old.
            removeExpired();
            return Preconditions2.checkNotNull(skipTimes).size();
        }
    }

    private static long expiryOf(Date time) {
        return time.getTime() + ONE_HOUR_MILLIS;
    }

    private boolean removeExpired() {
        if (!isRestored()) {
            return false;
        }
        boolean changed = false;
        synchronized (lock) {
            if (!pendingSkips.isEmpty()) {
                List<Date> syncedSkipTimes = new ArrayList<>(Preconditions2.checkNotNull(skipTimes));
                for (Date time : pendingSkips) {
                    // Example: serverTime 1,000,000, clockOffset 500 and a pending local time 400
                    // give the server time 999,900.
                    syncedSkipTimes.add(new Date(Preconditions2.checkNotNull(serverTime).getTime() + time.getTime() - Preconditions2.checkNotNull(clockOffset)));
                }
                Collections.sort(syncedSkipTimes);
                skipTimes = new ArrayDeque<>(syncedSkipTimes);
                pendingSkips.clear();
                changed = true;
            }
            Iterator<Date> iterator = Preconditions2.checkNotNull(skipTimes).iterator();
            while (iterator.hasNext()) {
                // Every entry is checked, so the result does not depend on the deque's order.
                if (getRemainingMillis(iterator.next()) <= 0) {
                    iterator.remove();
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyListeners();
        }
        // The return value tells onServerTime whether listeners were already notified.
        return changed;
    }

    long getRemainingMillis(Date time) {
        // Without server time, every skip reads as expired.
        if (serverTime == null) {
            return 0;
        }
        // Example: a skip at 1,000,000 with serverTime 1,000,000, clockOffset 500 and clock.now()
        // 2,500 gives now 1,002,000, expiry 4,600,000 and 3,598,000 ms left.
        long diff = expiryOf(time) - (Preconditions2.checkNotNull(serverTime).getTime() + clock.now() - Preconditions2.checkNotNull(clockOffset));
        return diff >= 0 ? diff : 0;
    }

    private void onServerTime(AccountInfo account) {
        synchronized (lock) {
            // serverTime and clockOffset are set together under the lock, so later conversions
            // always use a matching pair.
            serverTime = account.account.serverNow;
            clockOffset = clock.now();
            Logger.debug("Time received");
            // removeExpired notifies only when it changed something; otherwise notify here, so the
            // listener still sees the newly restored state.
            if (!removeExpired()) {
                notifyListeners();
            }
        }
    }

    private Boolean isSkipActive(Date time) {
        return getRemainingMillis(time) > 0;
    }

    private void addSkip() {
        synchronized (lock) {
            // Plus, or an unlimited account without a limits override, records nothing.
            if (hasPlus ||
                    limits.maxSkips() == null && noLimit) {
                return;
            }
            if (skipTimes == null) {
                Logger.error("Offer skip, when skipController not ready when add skips. time:" + serverTime + " skips: " + skipTimes);
                return;
            }
            // Before server time is known, the local time is stored and converted later in
            // removeExpired.
            if (serverTime == null) {
                pendingSkips.add(new Date(clock.now()));
                return;
            }
            long now = clock.now() - Preconditions2.checkNotNull(clockOffset);
            Date skipTime = new Date(Preconditions2.checkNotNull(serverTime).getTime() + now);
            Logger.debug("skipTime: " + skipTime + " serverTime: " + serverTime);
            Preconditions2.checkNotNull(skipTimes).addLast(skipTime);
            // This copy is what the persist thread writes, so later changes to skipTimes cannot
            // affect it.
            List<Date> skips = new ArrayList<>(Preconditions2.checkNotNull(skipTimes));
            persistExecutor.schedule(() -> saveHistory(skips));
        }
        notifyListeners();
    }

    public final boolean trySkip() {
        // Before restore isUnlimited is true, so getSkipsLeft is Integer.MAX_VALUE and the skip is
        // allowed.
        if (getSkipsLeft() == 0) {
            return false;
        }
        addSkip();
        return true;
    }

    public final boolean hasAvailableSkips() {
        return getSkipsLeft() > 0;
    }

    public final Long getExpiryMillis(Date skipTime) {
        if (!isRestored()) {
            return null;
        }
        return expiryOf(skipTime);
    }

    final void subscribe() {
        accountStore.fetchAccountInfoAsync()
                .subscribeWithHandlers(
                        this::onServerTime,
                        SkipsStore::logServerTimeError
                );
    }

    public final boolean isUnlimited() {
        if (!isRestored()) {
            // Treated as unlimited until both server time and history exist.
            return true;
        }
        return hasPlus ||
                limits.maxSkips() == null && noLimit;
    }

    final void notifyListeners() {
        if (listener == null) {
            return;
        }
        // Before restore skipTimes may be null, so nothing is scheduled.
        if (isRestored()) {
            // the listener is invoked on the callback executor
            callbackExecutor.schedule(this::notifyListener);
        }
    }

    private void notifyListener() {
        // Checked again because stop can clear the listener between scheduling and running.
        if (listener != null) {
            Preconditions2.checkNotNull(listener).onSkipsChanged(new ArrayList<>(Preconditions2.checkNotNull(skipTimes)));
        }
    }

    public final int getMaxSkips() {
        if (this.isUnlimited()) {
            return Integer.MAX_VALUE;
        }
        Integer maxSkips = limits.maxSkips();
        // A null override falls back to the account's maxSkipsPerHour.
        return maxSkips == null ? defaultSkips : maxSkips;
    }

    public final int getSkipsLeft() {
        // Clamped at 0 when more skips are active than the current maximum, such as after the
        // limit drops.
        return Math.max(0, getMaxSkips() - countActiveSkips());
    }

    public final Long getNextExpiry() {
        synchronized (lock) {
            if (skipTimes != null && !Preconditions2.checkNotNull(skipTimes).isEmpty()) {
                // Expiry of the head skip; null when there is no history, no skips, or the store
                // is not yet restored.
                return getExpiryMillis(Preconditions2.checkNotNull(skipTimes).getFirst());
            }
        }
        return null;
    }
}
