/*
 * Coordinates metrics collection. init builds the storage, connectivity monitor, upload scheduler
 * and session timer, bumps the persisted launch count, and then either starts the timers or stops
 * the scheduler; start and stopSession need init to have run first. Each timer run goes through
 * startSession, which defers, schedules uploads, or opens a session, fills it, records queued
 * requests into it and flushes its report into the scheduler's sampler. Connectivity callbacks
 * update a tracker that the next session reads and resets.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class MetricsManager {

    private static final long FIVE_MINUTES_MS = TimeUnit.MINUTES.toMillis(5L);
    private static final long FIFTEEN_MINUTES_MS = TimeUnit.MINUTES.toMillis(15L);

    private boolean inForeground;
    private int launchCount;

    private final Executor executor;
    private final LogSource dataProvider;
    private final UploaderFactory uploaderFactory;
    private final String urlPrefix;
    private final Context context;

    public UploadScheduler uploadScheduler;
    public ConnectivityMonitor settings;
    public ConfigToggle crashState;
    public RotatingRunner sessionTimer;
    public Storage storage;

    private ConnectionTypeTracker lifecycleTracker;
    private SessionFlusher sessionHolder;
    private RequestQueue requestQueue;
    private InstallIdHolder uuidHolder;
    private AppResumeTracker launchCounters;

    public MetricsManager(
            Context context,
            Executor executor,
            LogSource dataProvider,
            UploaderFactory uploaderFactory,
            String urlPrefix) {

        this.context = context;
        this.executor = executor;
        this.dataProvider = dataProvider;
        this.uploaderFactory = uploaderFactory;
        String str;

        // Makes the prefix end with a dot, or leaves it empty when it is null or empty: "app"
        // becomes "app.", while "app." is kept as is.
        if (TextUtils.isEmpty(urlPrefix)) {
            str = "";
        } else if (!urlPrefix.endsWith(".")) {
            str = urlPrefix.concat(".");
        } else {
            str = urlPrefix;
        }
        this.urlPrefix = str;
    }

    /**
     * Records a connection type reported by the monitor. Type 6 only marks the
     * type as known; a change away from a known type marks a pending retry.
     */
    private void updateState(int state) {

        ConnectionTypeTracker tracker = lifecycleTracker;

        if (state == 6) {
            tracker.hasType = true;
            return;
        }

        assert !(!tracker.hasType && tracker.lastType != 0);

        // Example: with lastType 1, hasType set and state 2, retryPending is set. Starting from
        // lastType 6, or before any type has been seen, nothing is marked. Type 6, handled above,
        // leaves lastType as is.
        if (state != tracker.lastType
                && tracker.lastType != 6
                && tracker.hasType) {

            tracker.retryPending = true;
        }

        tracker.hasType = true;
        tracker.lastType = state;
    }

    /**
     * Callback of the request queue. It needs an open, unflushed session, which start provides
     * between creating the session and flushing it.
     */
    private void sendRequest(UploadRequest upload, RequestResult result) {
        assert sessionHolder.session != null;
        MetricsSession session = sessionHolder.session;
        assert !session.flushed;
        session.eventLog.addHistogram(upload.name, result);
    }

    private MetricsSession createSession() {
        return new MetricsSession(context, uuidHolder.getInstallId(), launchCount, dataProvider, urlPrefix);
    }

    public final void stopSession() {
        crashState.setEnabled(false);
        launchCounters.incrementResumeCount();
        settings.start();
        stopTimers();
    }

    public final void init(boolean restore) {

        settings = new ConnectivityMonitor(context, this::updateState);
        lifecycleTracker = new ConnectionTypeTracker(settings);

        storage = new Storage(context.getFilesDir(), executor);

        uploadScheduler = new UploadScheduler(uploaderFactory, storage);

        sessionHolder = new SessionFlusher();

        requestQueue = new RequestQueue(this::sendRequest);

        uuidHolder = new InstallIdHolder(storage);
        sessionTimer = new RotatingRunner(this::startSession, this::getRetryDelay);

        crashState = new ConfigToggle(storage);
        launchCounters = new AppResumeTracker(storage);

        // When the persisted toggle is off, it is turned on, the counter is set to countOf its
        // value plus one and saved, and the next increment is marked as skipped.
        if (!crashState.enabled) {
            crashState.setEnabled(true);
            AppResumeTracker tracker = launchCounters;
            tracker.getCounters().count = AppResumeTracker.countOf(tracker.getCounters().count) + 1;
            tracker.storage.save();
            launchCounters.skipNextIncrement = true;
        }

        uploadScheduler.restore();
        Integer value = storage.data.launchCount;
        int count;

        // A missing stored count counts as zero, so the first launch gets 1. A stored 4 gives
        // launchCount 5, which is saved back.
        if (value != null) {
            count = value.intValue();
        } else {
            count = 0;
        }

        launchCount = count + 1;
        storage.data.launchCount = launchCount;
        storage.save();

        if (!uploadScheduler.started) {
            uploadScheduler.started = true;
            uploadScheduler.schedule();
        }

        // With restore, the timers start through stopSession; otherwise the scheduler is stopped
        // right after its first schedule.
        if (restore) {
            stopSession();
        } else {
            uploadScheduler.stop();
        }
    }

    /** Creates a session, fills it and hands its report to the sampler. */
    public final void start() {

        // Fails if the previous session was not flushed. Filling consumes the connection tracker's
        // pending change, and requests are dispatched before the flush so they are recorded into
        // this session.
        assert sessionHolder.session == null;
        sessionHolder.setSession(createSession());
        sessionHolder.session.fillSessionInfo(lifecycleTracker);

        launchCounters.flush();

        Dispatcher.dispatch(requestQueue);
        sessionHolder.flush(uploadScheduler.sampler);
    }

    private void startSession() {

        // In the foreground the timer is cancelled before rescheduling, so reschedule only stores
        // the next delay and clears the fired flag, and the timer stays idle until stopTimers
        // starts it again. Every branch calls reschedule, because an unacknowledged fired flag
        // would block all later scheduling.
        if (inForeground) {
            sessionTimer.cancel();
            sessionTimer.reschedule();

        } else if (uploadScheduler.sampler.isReady()) {
            uploadScheduler.schedule();
            sessionTimer.reschedule();

        } else {
            start();
            uploadScheduler.schedule();
            sessionTimer.reschedule();
            setForeground(true);
        }
    }

    private long getRetryDelay() {

        long delayMs;

        // 15 minutes (900000 ms) while the monitor reports a connecting state, otherwise 5 minutes
        // (300000 ms).
        if (ConnectivityMonitor.isConnectingState(settings.connectionType)) {
            delayMs = FIFTEEN_MINUTES_MS;
        } else {
            delayMs = FIVE_MINUTES_MS;
        }

        return delayMs;
    }

    private void stopTimers() {
        sessionTimer.start();
        uploadScheduler.schedule();
    }

    /**
     * Only a change from foreground to background restarts the timers; entering foreground just
     * sets the flag.
     */
    public final void setForeground(boolean isInForeground) {
        if (!isInForeground && inForeground) {
            stopTimers();
        }
        inForeground = isInForeground;
    }
}
