/*
 * Sends feedback and play reports one at a time on a dedicated single-thread scheduler, and keeps
 * the local like and dislike states behind the Rating2 stream. start must run first: it records
 * the station and source that getStation and getFrom return, and it clears states whenever the
 * account uid changes. Every send goes through sendSerially, where completables that failed
 * earlier are retried in order ahead of the new one. A track finish combines a
 * TrackFinishedFeedback with a play report from playIdFactory, which pairs that report with the id
 * created when the track started.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executors;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.sdk.model.user.AccountInfo;

import static java.util.Collections.singletonMap;
import static unnamed.AttractivenessFeedback.createDislike;
import static unnamed.Checks.checkNotNull;

public class FeedbackManager {

    @NonNull
    public final LikeStateStore feedbackStore;

    @NonNull
    public final PlayIdFactory playIdFactory;

    /**
     * Starts with the stored states and receives a fresh Rating2 after each track feedback.
     */
    @NonNull
    public final Subject<Rating2> events;

    @NonNull
    private final StationRepository2 radioApi;

    @NonNull
    private final AccountApi2 userSession;

    /**
     * Single thread named Feedback. sendSerially hands its emitter this scheduler, and
     * pendingQueue is used only inside that emitter.
     */
    @NonNull
    private final Scheduler feedbackExecutor =
            ExecutorSchedulers.fromExecutor(Executors.newSingleThreadExecutor(NamedThreadFactory.create("Feedback")));

    /**
     * Completables whose subscribe threw, kept in arrival order and retried before the next send.
     */
    @NonNull
    private final Queue<Completable2> pendingQueue = new ArrayDeque<>();

    /**
     * Account observer created by start and cancelled by cancelPending.
     */
    @Nullable
    private Disposable subscription;

    @Nullable
    private StationDescriptor station;

    @Nullable
    private String from;

    public FeedbackManager(@NonNull final StationRepository2 radioApi,
                           @NonNull final TokenProvider tokenProvider,
                           @NonNull LikeStateStore feedbackStore,
                           @NonNull AccountApi2 userSession) {
        this.radioApi = radioApi;
        this.userSession = userSession;
        this.feedbackStore = feedbackStore;

        playIdFactory = new PlayIdFactory(tokenProvider);
        events = Subject.createDefault(new Rating2(this.feedbackStore.states));
    }

    private static void logImmediateSent(@NonNull final Feedback feedback) {
        Logger.debug("Feedback Immediate sent:\n%s", feedback);
    }

    private static void logSendFailed(@NonNull final Feedback feedback, @NonNull final Throwable error) {
        Logger.debug(error, "Feedback Immediate not sent:\n%s", feedback);
    }

    private void onUserChanged(@NonNull final AccountInfo accountInfo) {
        Logger.debug("clear feedback on user change");
        // Clears the states without emitting a new Rating2.
        feedbackStore.states.clear();
    }

    // Sends the queued completables first; on failure the current one is queued for the next attempt.
    private void sendWithRetry(@NonNull final Completable2 completable,
                               @NonNull final CompletableObserver observer) {
        try {
            // An entry is removed only after its subscribe returns without throwing. An entry that
            // throws stays at the head, so order is kept and later entries wait behind it.
            while (pendingQueue.size() > 0) {
                pendingQueue.peek().subscribe();
                pendingQueue.poll();
            }
        } catch (Throwable e) {
            // The new completable is not tried while older ones still fail; it joins the tail.
            observer.onError(e);
            pendingQueue.offer(completable);
            return;
        }
        try {
            // Only what subscribe throws counts as a failure here.
            completable.subscribe();

            observer.onComplete();
        } catch (Exception e) {
            observer.onError(e);
            // Queued for the next call after the observer has already received the error.
            pendingQueue.offer(completable);
        }
    }

    private static void logSendError(Throwable error) {
        Logger.debug("error while sending feedback");
    }

    @NonNull
    private static String getUid(@NonNull AccountInfo accountInfo) {
        return accountInfo.account.uid;
    }

    private static void logFeedbackSent() {
        Logger.debug("feedback sent");
    }

    /**
     * Sends the feedback and the play report as one chain.
     *
     * @param data     - feedback
     * @param playData - play report
     * @return a single completable for both of them
     */
    @NonNull
    public final Completable2 createSendChain(
            @NonNull Feedback data, @NonNull Single2<PlayAudioData> playData) {
        // Concatenated, so the play report is resolved and sent only after the feedback completes,
        // and a feedback error skips the play report.
        return Completable2.concat(
                radioApi.sendFeedback(data),
                Completable2.fromSingle(playData.flatMap(radioApi::sendPlayAudio)));
    }

    @NonNull
    public final Completable2 sendTrackFeedback(@NonNull CatalogQueueItem item, @NonNull AttractivenessFeedback data) {
        // Local state and the Rating2 event change at call time, before the send and whatever its
        // outcome.
        feedbackStore.setState(item.track, data.feedbackAction.toReactionState());
        events.onEvent(new Rating2(feedbackStore.states));
        return sendSerially(radioApi.sendFeedback(data));
    }

    @NonNull
    public final Completable2 sendDislike(@NonNull QueueItem item, long positionMs) {
        Logger.debug("setting dislike %s", item);
        if (!(item instanceof CatalogQueueItem)) {
            // Returned as an error completable rather than thrown, so callers see it when they
            // subscribe.
            return Completable2.error(new IllegalStateException("you can send feedback only for Catalog queueItem"));
        }
        final CatalogQueueItem catalogItem = (CatalogQueueItem) item;
        // The item's batch id is passed as the feedback's source; getStation throws if start has
        // not run.
        return sendTrackFeedback(catalogItem,
                createDislike(getStation(), catalogItem.track, item.batchId, positionMs));
    }

    @NonNull
    public final StationDescriptor getStation() {
        // checkNotNull fails with "not started" until start has run.
        return checkNotNull(station, "not started");
    }

    public final void sendImmediately(@NonNull final Completable2 completable) {
        // Fire-and-forget: the outcome is only logged.
        sendSerially(completable).subscribeWithActions(
                FeedbackManager::logFeedbackSent,
                FeedbackManager::logSendError);
    }

    @NonNull
    public final String getUserId() {
        return userSession.getAccountInfo().account.uid;
    }

    public final void start(@NonNull StationDescriptor station, @NonNull String from) {
        this.station = station;
        this.from = from;
        // Drops the previous account subscription, so calling start again does not stack
        // observers.
        cancelPending();
        subscription = userSession.observeAccountInfo()
                .distinctUntilChanged(FeedbackManager::getUid)
                .subscribe(this::onUserChanged);
    }

    public final void cancelPending() {
        if (subscription != null) {
            subscription.cancel();
            subscription = null;
        }
    }

    @NonNull
    public final Completable2 sendSerially(@NonNull final Completable2 completable) {
        // Wraps sendWithRetry in a completable whose emitter is given feedbackExecutor, so sends
        // from all callers run one after another.
        return Completable2.fromEmitterOn(observer -> sendWithRetry(completable, observer), feedbackExecutor);
    }

    @NonNull
    public final String getFrom() {
        return checkNotNull(from, "not started");
    }

    public final void sendTrackFinished(@NonNull QueueItem item, long positionMs) {
        // Ads and other non-catalog items send nothing.
        if (!(item instanceof CatalogQueueItem)) {
            return;
        }
        // Analytics receives the position in whole seconds.
        reportPlayTime(positionMs);
        final Track track = ((CatalogQueueItem) item).track;
        final Feedback feedback = new TrackFinishedFeedback(
                getStation(), track, item.batchId, positionMs);
        // finishPlay consumes the play id set by startPlay. The combined chain goes through the
        // serial queue, and its result is only logged.
        sendSerially(createSendChain(feedback,
                playIdFactory.finishPlay(getUserId(), track, getFrom(), getStation(), positionMs)))
                .subscribeWithActions(
                        () -> logImmediateSent(feedback),
                        error -> logSendFailed(feedback, error));
    }

    public static void reportPlayTime(long positionMs) {
        // Integer division truncates; for example, 59999 ms logs 59.
        Analytics.logEvent("PlayTrack", singletonMap("time", positionMs / 1000));
    }
}
