/*
 * Runs one radio station session on the main scheduler. It keeps a local track queue, turns like,
 * dislike, skip and settings changes into server requests, and publishes a combined state for the
 * UI. Each queue publish through queueSubject drives track-start feedback, ad bookkeeping and
 * state publication, while ad state and skip counts come from AdController and SkipController.
 * Skip and dislike are deferred to a single scheduled run so that close requests can merge. start
 * must be called before the actions, and stop tears everything down.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.sdk.model.SkipsInfo;

class StationSession2 implements Session, Runnable {

    /**
     * Threshold source used before start. It yields 0, which getThresholdMs raises to 100.
     */
    private static final Supplier<Long> pending = () -> 0L;
    private final Subject<StationMapper> stateSubject = Subject.create();
    private final Subject<QueueSequence> queueSubject = Subject.create();

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds only the latest getTracks request, so replacing or clearing it cancels the previous
     * one; change completions live in disposables instead.
     */
    private final SequentialSubscription currentSubscription = new SequentialSubscription();
    private final AppConfig appConfig;
    private final Scheduler mainScheduler;
    private final StationDescriptor station;
    private final ListenerRegistry listenerRegistry;
    private final SkipsStore skipsStore;
    private final TrackQueue trackQueue;
    private final RadioTrackLoader trackLoader;
    private final StationRepository2 stationRepository;
    private final Supplier<String> playIdSupplier;
    private final FeedbackManager feedbackManager;
    private final TrackPlayableResolver playableResolver;
    private final AdController adController;
    /**
     * Latest values from the ad, listener, queue and skip streams. publishState does nothing until
     * the queue, ad and skip values are all non-null.
     */
    private AdState adState;
    private StationSettings stationSettings;
    private Supplier<Long> thresholdSupplier = pending;
    private SkipController skipController = SkipController.Factory.NO_OP;
    private QueueSequence queueSequence;
    private SkipsInfo skipsInfo;
    /**
     * Scheduled run() for a deferred action. EMPTY means none is scheduled, which lets
     * requestAction keep at most one run pending.
     */
    private Disposable pendingDisposable = Disposable.EMPTY;
    /**
     * The item that was current when the action was requested; run() drops the action if the
     * current item has changed since.
     */
    private QueueItem pendingItem;
    private StationSession2.Action pendingAction;

    StationSession2(AppConfig appConfig, StationDescriptor station, StationRepository2 stationRepository, Supplier<String> playIdSupplier, FeedbackManager feedbackManager,
                    TrackPlayableResolver playableResolver, AdsRepository adsRepository, ListenerRegistry listenerRegistry, SkipsStore skipsStore) {
        this.appConfig = appConfig;
        this.mainScheduler = appConfig.mainScheduler;
        this.station = station;
        this.listenerRegistry = listenerRegistry;
        this.skipsStore = skipsStore;
        // The queue, loader and ad controller are created per session, and the loader writes into
        // this session's trackQueue and stateSubject.
        this.trackQueue = new ListTrackQueue();
        this.trackLoader = new RadioTrackLoader(mainScheduler, station, trackQueue, stateSubject, stationRepository);
        this.stationRepository = stationRepository;
        this.playIdSupplier = playIdSupplier;
        this.feedbackManager = feedbackManager;
        this.adController = new AdController(mainScheduler, stationRepository, adsRepository);
        this.playableResolver = playableResolver;
    }

    /**
     * With an ad playable, the current item must be an AD: the ad is now and the pending track is
     * next. With an AD item but no ad playable, adNow is set, the pending track is shown as now
     * and next is NONE. Otherwise the current and pending tracks are used. Without post-roll info,
     * next is always cleared.
     */
    private void publishState() {
        if (queueSequence == null || adState == null || skipsInfo == null) {
            return;
        }
        boolean adNow = false;
        PlayableAd now;
        PlayableAd next;
        if (adState.playable != null) {
            Preconditions2.checkState(typeOf(queueSequence.current) == QueueItem.QueueItemType.AD);
            now = adState.playable;
            next = trackZone(queueSequence.pending);
        } else if (typeOf(queueSequence.current) == QueueItem.QueueItemType.AD){
            adNow = true;
            now = trackZone(queueSequence.pending);
            next = PlayableAd.NONE;
        } else {
            now = trackZone(queueSequence.current);
            next = trackZone(queueSequence.pending);
        }
        if (!adState.hasPostRollInfo()) {
            next = PlayableAd.NONE;
        }
        // Example: two catalog playables with skipsInfo not unlimited and remaining 0 give
        // canRestart false.
        boolean canRestart = bothCatalog(skipsInfo, now, next);
        stateSubject.onEvent(new StationMapper(station, now, next, adNow, skipsInfo, canRestart, stationSettings));
    }

    /**
     * Forgets any deferred action and cancels its scheduled run. like and removeRating call it
     * first, so they discard a pending skip or dislike.
     */
    private void resetPending() {
        ThreadAssertions.check();
        pendingAction = null;
        pendingItem = null;
        pendingDisposable.cancel();
        pendingDisposable = Disposable.EMPTY;
    }

    /**
     * Called each time queueSubject publishes a non-null current item.
     */
    private void onCurrentQueueItemSwitch(QueueItem queueItem) {
        ThreadAssertions.check();
        Logger.debug("onCurrentQueueItemSwitch");
        if (queueItem.getType() == QueueItem.QueueItemType.TRACK) {
            Track track = ((CatalogQueueItem) queueItem).track;
            // The started feedback and the start-play request go out together in one chain, right
            // away.
            feedbackManager.sendImmediately(feedbackManager.createSendChain(
                    new TrackStartedFeedback(feedbackManager.getStation(), track, queueItem.batchId),
                    feedbackManager.playIdFactory.startPlay(feedbackManager.getUserId(), track, feedbackManager.getFrom(), feedbackManager.getStation())));
        }
        // adController.currentTrack still holds the item being left, so an ad that was playing is
        // reported before the field is overwritten.
        if (adController.currentTrack instanceof AdQueueItem) {
            adController.reportAdPlayback(adController.currentTrack);
        }
        adController.currentTrack = queueItem;
        if (queueItem.getType() == QueueItem.QueueItemType.TRACK) {
            adController.lastTrackId = ((CatalogQueueItem) queueItem).track.id;
            ThreadAssertions.check();
            // Ad state is reset to EMPTY for each new track before playTrack receives the new
            // track id.
            adController.adState.onEvent(AdState.EMPTY);
            adController.playTrack(adController.lastTrackId);
        }
    }

    /**
     * Handles ENDED player states: it finishes feedback for the ended track, inserts a post-roll
     * ad when the ad state carries post-roll info, then advances.
     */
    private void onPlaybackCompletion(PlayerState playbackState) {
        ThreadAssertions.check();
        Logger.debug("onQueueItemPlaybackCompletion");
        QueueItem ended = Preconditions2.checkNotNull(trackQueue.getCurrent());
        if (ended.getType() == QueueItem.QueueItemType.TRACK) {
            Track track = ((CatalogQueueItem) ended).track;
            long durationMs = track.durationMs;
            feedbackManager.sendTrackFinished(ended, durationMs);
        }
        QueueItem adItem = null;
        if (ended instanceof AdQueueItem) {
            adController.reportAdPlayback(ended);
            // Clearing currentTrack keeps onCurrentQueueItemSwitch from reporting the same ad a
            // second time.
            adController.currentTrack = null;
        }
        if (ended instanceof CatalogQueueItem) {
            StationAdSettings adInfo = adController.adState.getValue().postRollInfo;
            if (adInfo != null) {
                adItem = adController.createAdTrack(adInfo.afterPlay, ended, adInfo.adsParams);
            }
        }
        if (adItem != null) {
            // The ad goes in front of the remaining items, so the advance below makes it current.
            // Example: upcoming [B, C] becomes [ad, B, C].
            trackQueue.replace(ListUtils.prepend(adItem, trackQueue.getUpcoming()));
        }
        if (trackQueue.hasNext()) {
            trackQueue.advance();
            publishQueue();
        } else {
            // With nothing left to play, the session logs the condition and stops itself.
            Analytics.logException("queue_became_empty", new IllegalStateException("queue_became_empty"));
            stop();
        }
    }

    private void onQueueState(SkipsInfo skipsInfo) {
        this.skipsInfo = skipsInfo;
        publishState();
    }

    /**
     * Errors from the skip or queue streams end the session.
     */
    private void onError(Throwable error) {
        Logger.wtf(error, "error at one of the RadioStation buses");
        stop();
    }

    /**
     * The loader is stopped so it cannot append while the queue is reshaped; updateQueue restarts
     * it once the change settles.
     */
    private void applyChange(Completable2 completable) {
        trackLoader.stop();
        // skipTrack may return an ad to play in place of the skipped track.
        QueueItem adItem = adController.skipTrack(trackQueue.getCurrent(), getThresholdMs());
        List<QueueItem> upcoming = this.trackQueue.getUpcoming();
        // Only the first upcoming item stays queued. The rest of the list becomes the fallback
        // that is appended back if the request or the reload fails.
        if (!upcoming.isEmpty()) {
            upcoming.remove(0);
        }
        // Called before the queue is reshaped, so the reload snapshot is the skipped item plus the
        // next one.
        subscribeChange(completable, upcoming);
        // Without an ad, advance to the next item and drop everything after it. With an ad,
        // upcoming becomes [ad, next] or [ad], and advance makes the ad current.
        if (adItem == null) {
            trackQueue.advance();
            trackQueue.replace(Collections.<QueueItem>emptyList());
        } else {
            if (this.trackQueue.getUpcoming().size() == 0) {
                this.trackQueue.replace(Collections.singletonList(adItem));
            } else {
                this.trackQueue.replace(Arrays.asList(adItem, this.trackQueue.getUpcoming().get(0)));
            }
            trackQueue.advance();
        }
        publishQueue();
    }

    /**
     * Sends a change request and, once it completes, reloads tracks for a snapshot of the current
     * item plus at most one upcoming item. Example: current A with upcoming [B, C] gives [A, B],
     * and no current item gives an empty snapshot.
     */
    private void subscribeChange(Completable2 completable, final List<QueueItem> original) {
        QueueItem current = this.trackQueue.getCurrent();
        final List<QueueItem> newQueue;
        List<QueueItem> upcoming = trackQueue.getUpcoming();
        if (current == null) {
            newQueue = Collections.emptyList();
        } else if (upcoming.isEmpty()) {
            newQueue = Collections.singletonList(current);
        } else {
            newQueue = Arrays.asList(current, upcoming.get(0));
        }
        // Cancels any reload still running from an earlier change, whose result would describe an
        // outdated queue.
        currentSubscription.clear();
        // Cancelled at stop only: a later change must not cancel this one's send.
        disposables.add(completable.observeOnImpl(mainScheduler).subscribeWithActions(() -> applyQueueUpdate(newQueue, original),
                (t) -> onQueueError(original, t)));
    }

    /**
     * The error itself is discarded; only the saved items are appended back and loading restarts.
     */
    private void onQueueError(List<QueueItem> original, Throwable error) {
        updateQueue(original);
    }

    /**
     * Trims the queue to the next item while the feedback is sent. Example: upcoming [A, B, C]
     * leaves [A] queued and passes [B, C] as the fallback.
     */
    private void applyFeedback(Completable2 completable) {
        trackLoader.stop();
        List<QueueItem> upcoming = trackQueue.getUpcoming();
        if (!upcoming.isEmpty()) {
            this.trackQueue.replace(Collections.singletonList(upcoming.remove(0)));
            publishQueue();
        }
        subscribeChange(completable, upcoming);
    }

    private void dislikeItem(QueueItem currentItem) {
        applyFeedback(feedbackManager.sendDislike(currentItem, getThresholdMs()));
    }

    /**
     * Clamps the played time to at least 100 ms: a supplier value of 40 gives 100, and 2500 stays
     * 2500.
     */
    private long getThresholdMs() {
        long v = thresholdSupplier.call();
        return v > 100 ? v : 100;
    }

    private void onQueueEvent(QueueSequence next) {
        this.queueSequence = next;
        publishState();
    }

    /**
     * Runs on the main scheduler after the change request succeeds. It appends the fetched tracks,
     * or the original list if the fetch fails.
     */
    private void applyQueueUpdate(List<QueueItem> newQueue, final List<QueueItem> original) {
        currentSubscription.replace(stationRepository.getTracks(station, newQueue).observeOn(mainScheduler).subscribeWithHandlers((tracks) -> {
            updateQueue(tracks);
        }, (t) -> {
            onQueueUpdateError(original, t);
        }));
    }

    /**
     * Common end point for every change path: append items, publish the queue and restart the
     * loader that was stopped when the change began.
     */
    private void updateQueue(List<QueueItem> tracks) {
        trackQueue.append(tracks);
        publishQueue();
        trackLoader.start();
    }


    private void onQueueUpdateError(List<QueueItem> original, Throwable ex) {
        updateQueue(original);
    }

    /**
     * True only when both now and next are catalog playables and a skip is still available.
     */
    private static boolean bothCatalog(SkipsInfo skipsInfo, PlayableAd now, PlayableAd next) {
        return now.getType() == PlayableAd.PlayableAdType.CATALOG && next.getType() == PlayableAd.PlayableAdType.CATALOG
                && (skipsInfo.unlimitedSkips || skipsInfo.remaining > 0);
    }

    private static QueueItem requireItem(QueueSequence queueSequence) {
        return Preconditions2.checkNotNull(queueSequence.current);
    }

    private static Boolean isEnded(PlayerState playbackState) {
        return playbackState == PlayerState.ENDED;
    }

    private void publishQueue() {
        queueSubject.onEvent(QueueSequence.fromState(trackQueue));
    }

    private boolean isSkipAllowed() {
        return stateSubject.hasValue() && stateSubject.getValue().skipPossible && skipController.trySkip();
    }

    private static QueueItem.QueueItemType typeOf(QueueItem queueItem) {
        return queueItem != null ? queueItem.getType() : null;
    }

    /**
     * Only TRACK items resolve to a playable; null and other item types give NONE.
     */
    private PlayableAd trackZone(QueueItem queueItem) {
        if (queueItem == null) {
            return PlayableAd.NONE;
        }
        if (queueItem.getType() == QueueItem.QueueItemType.TRACK) {
            Track track = ((CatalogQueueItem) queueItem).track;
            return playableResolver.trackPlayable(track);
        }
        return PlayableAd.NONE;
    }

    /**
     * An ad that failed to prepare is skipped by advancing past the current AD item; otherwise the
     * new ad state is published.
     */
    private void onSessionState(AdState next) {
        adState = next;
        if (next.preparationFailed) {
            Preconditions2.checkState(typeOf(trackQueue.getCurrent()) == QueueItem.QueueItemType.AD);
            trackQueue.advance();
            publishQueue();
        } else {
            publishState();
        }
    }

    /**
     * Settings pushed through the listener registry for this station are included in every later
     * state.
     */
    private void setListener(StationSettings stationSettings) {
        this.stationSettings = stationSettings;
        publishState();
    }

    private static Boolean hasDataSource(QueueSequence queueSequence) {
        return queueSequence.current != null;
    }

    @Override
    public final StationDescriptor getStation() {
        return station;
    }

    /**
     * Sends a like for the current catalog item. Any other item type gets a failed request, whose
     * error path appends the trimmed upcoming items back.
     */
    @Override
    public final void like() {
        resetPending();
        QueueItem currentItem = Preconditions2.checkNotNull(trackQueue.getCurrent());
        Logger.debug("setting like %s", currentItem);
        Completable2 completable;
        if (!(currentItem instanceof CatalogQueueItem)) {
            completable = Completable2.error(new IllegalStateException("you can send feedback only for Catalog queueItem"));
        } else {
            CatalogQueueItem catalogItem = (CatalogQueueItem) currentItem;
            completable = feedbackManager.sendTrackFeedback(catalogItem, AttractivenessFeedback.createLike(station, catalogItem.track, currentItem.batchId));
        }
        applyFeedback(completable);
    }

    /**
     * Deferred to run(). If a skip is already pending, the two merge into DISLIKE_AND_SKIP.
     */
    @Override
    public final void dislike() {
        requestAction(pendingAction == Action.SKIP ? Action.DISLIKE_AND_SKIP : Action.DISLIKE);
    }

    /**
     * LIKED sends a remove-like. Any other stored value, including no entry at all, sends a
     * remove-dislike. Non-catalog items get a failed request.
     */
    @Override
    public final void removeRating() {
        resetPending();
        QueueItem currentItem = Preconditions2.checkNotNull(trackQueue.getCurrent());
        boolean catalogItem = currentItem instanceof CatalogQueueItem;
        Rating2.RatingValue rating;
        if (!catalogItem) {
            rating = Rating2.RatingValue.NOTHING;
        } else {
            Track track = ((CatalogQueueItem) currentItem).track;
            LikeStateStore likeStateStore = feedbackManager.feedbackStore;
            PlayableAd playable = likeStateStore.trackResolver.trackPlayable(track);
            // The key is resolved the same way LikeStateStore.setState resolves it, so this reads
            // the state stored for this track.
            rating = likeStateStore.states.get(playable);
        }
        final Completable2 completable;
        if (rating == Rating2.RatingValue.LIKED) {
            Logger.debug("removing like %s", currentItem);
            if (!catalogItem) {
                completable = Completable2.error(new IllegalStateException("you can send feedback only for Catalog queueItem"));
            } else {
                CatalogQueueItem item = (CatalogQueueItem) currentItem;
                completable = feedbackManager.sendTrackFeedback(item, AttractivenessFeedback.createRemoveLike(station, item.track, currentItem.batchId));
            }
        } else {
            Logger.debug("removing dislike %s", currentItem);
            if (!catalogItem) {
                completable = Completable2.error(new IllegalStateException("you can send feedback only for Catalog queueItem"));
            } else {
                CatalogQueueItem item = (CatalogQueueItem) currentItem;
                completable = feedbackManager.sendTrackFeedback(item, AttractivenessFeedback.createRemoveDislike(station, item.track, currentItem.batchId));
            }
        }
        applyFeedback(completable);
    }

    /**
     * Deferred to run(). A pending dislike merges into DISLIKE_AND_SKIP.
     */
    @Override
    public final void skip() {
        requestAction(pendingAction == Action.DISLIKE ? Action.DISLIKE_AND_SKIP : Action.SKIP);
    }

    /**
     * Drops all upcoming items, sends the new settings and reloads around the current item; the
     * dropped items are the fallback if that fails.
     */
    @Override
    public final void restartWithSettings(StationSettings settings) {
        trackLoader.stop();
        List<QueueItem> upcoming = trackQueue.getUpcoming();
        if (!upcoming.isEmpty()) {
            trackQueue.replace(Collections.<QueueItem>emptyList());
            publishQueue();
        }
        subscribeChange(stationRepository.updateSettings(station.id(), settings), upcoming);
    }

    /**
     * Stores the threshold source, publishes a placeholder state and connects each stream to its
     * handler. The placeholder gives isSkipAllowed a value to read before real state arrives.
     */
    @Override
    public final void start(String from, Observable2<PlayerState> playbackState, Supplier<Long> thresholdSupplier) {
        Logger.debug("starting station %s", station.id());
        this.thresholdSupplier = thresholdSupplier;
        stateSubject.onEvent(new StationMapper(station, PlayableAd.NONE, PlayableAd.NONE, false, SkipsInfo.UNAUTHORIZED_SKIPS, false, null));
        adController.lastAdsParams = station.adParams();
        adController.from = IdFormatter.formatId(station.idForFrom(), from);
        feedbackManager.start(station, from);
        // The station start is reported through the normal change path, which also performs the
        // first track load, with no fallback items.
        subscribeChange(stationRepository.sendFeedback(new RadioStartedFeedback(station, from, playIdSupplier.call())), Collections.emptyList());
        disposables.add(queueSubject
                .filter(StationSession2::hasDataSource)
                .map(StationSession2::requireItem)
                .toObservable()
                .subscribe(this::onCurrentQueueItemSwitch, ErrorHandlers.getErrorHandler()));
        disposables.add(playbackState.filter(StationSession2::isEnded)
                .subscribeOn(mainScheduler)
                .subscribe(this::onPlaybackCompletion));
        skipController = SkipController.Factory.create(appConfig, station, skipsStore);
        // The skip controller is created here and started only at the end, after skipsEvents is
        // subscribed. An error or completion of this stream stops the session.
        disposables.add(skipController.skipsEvents()
                .subscribe(this::onQueueState, this::onError, this::stop)
        );
        disposables.add(adController.adState.subscribe(this::onSessionState));
        // Each queue publish also updates queueSequence for publishState, alongside the
        // item-switch subscription above.
        disposables.add(queueSubject.toObservable().subscribe(this::onQueueEvent, this::onError, this::stop));
        // Settings listeners are subscribed on the registry's scheduler and delivered on the main
        // one.
        disposables.add(listenerRegistry.getOrCreateListeners(station.id()).subscribeOn(listenerRegistry.scheduler).observeOn(mainScheduler).subscribe(this::setListener));
        skipController.start();
    }

    /**
     * Subscriptions are cleared first, so no pending completion or reload runs against the
     * torn-down queue. The current item is then finished with the clamped threshold, and every
     * helper is reset.
     */
    @Override
    public void stop() {
        Logger.debug("stopping station %s", station.id());
        disposables.clear();
        QueueItem current = trackQueue.getCurrent();
        if (current != null) {
            feedbackManager.sendTrackFinished(current, getThresholdMs());
        }
        feedbackManager.cancelPending();
        adController.reset();
        skipController.stop();
        trackLoader.stop();
        trackQueue.clear();
        stateSubject.clear();
        queueSubject.clear();
        currentSubscription.clear();
        resetPending();
    }

    @Override
    public final Observable2<StationMapper> observeState() {
        return stateSubject.toObservable();
    }

    /**
     * Records the latest action and the current item. A run is scheduled only when none is
     * pending, so repeated calls before it runs collapse into one.
     */
    private void requestAction(StationSession2.Action action) {
        ThreadAssertions.check();
        pendingAction = action;
        pendingItem = trackQueue.getCurrent();
        if (pendingDisposable == Disposable.EMPTY) {
            pendingDisposable = mainScheduler.schedule(this);
        }
    }

    /**
     * Executes the deferred action on the main scheduler. The action is dropped if the current
     * item changed after the request.
     */
    @Override
    public void run() {
        ThreadAssertions.check();
        if (pendingAction == null) {
            return;
        }
        QueueItem item = Preconditions2.checkNotNull(trackQueue.getCurrent());
        if (!item.equals(pendingItem)) {
            Logger.error("pending item changed, was: %s, become: %s", pendingItem, item);
            resetPending();
            return;
        }
        switch (pendingAction) {
            case SKIP:
                // A skip that is not allowed is dropped without any feedback.
                if (isSkipAllowed()) {
                    long thresholdMs = getThresholdMs();
                    Logger.debug("skipping %s", item);
                    Completable2 completable;
                    if (!(item instanceof CatalogQueueItem)) {
                        Logger.warn("skipped non-track: %s", item);
                        completable = Completable2.error(new IllegalStateException("you can send feedback only for Catalog queueItem"));
                    } else {
                        // The skip feedback and the finish-play request are sent in series, then
                        // the queue is reshaped.
                        FeedbackManager.reportPlayTime(thresholdMs);
                        Track track = ((CatalogQueueItem) item).track;
                        completable = feedbackManager.sendSerially(feedbackManager.createSendChain(
                                new SkipFeedback(station, track, item.batchId, thresholdMs),
                                feedbackManager.playIdFactory.finishPlay(feedbackManager.getUserId(), track, feedbackManager.getFrom(), station, thresholdMs)));
                    }
                    applyChange(completable);
                }
                break;
            case DISLIKE_AND_SKIP:
                if (isSkipAllowed()) {
                    long thresholdMs = getThresholdMs();
                    Logger.debug("setting dislike and skipping %s", item);
                    Completable2 completable;
                    if (!(item instanceof CatalogQueueItem)) {
                        Logger.warn("skipped non-track: %s", item);
                        completable = Completable2.error(new IllegalStateException("you can send feedback only for Catalog queueItem"));
                    } else {
                        FeedbackManager.reportPlayTime(thresholdMs);
                        Track track = ((CatalogQueueItem) item).track;
                        DislikeFeedback feedback = new DislikeFeedback(station, track, item.batchId, thresholdMs);
                        Single2<PlayAudioData> request = feedbackManager.playIdFactory.finishPlay(feedbackManager.getUserId(), track, feedbackManager.getFrom(), station, thresholdMs);
                        // The disliked state is stored and broadcast before the request is sent.
                        feedbackManager.feedbackStore.setState(track, Rating2.RatingValue.DISLIKED);
                        feedbackManager.events.onEvent(new Rating2(feedbackManager.feedbackStore.states));
                        completable = feedbackManager.sendSerially(feedbackManager.createSendChain(feedback, request));
                    }
                    applyChange(completable);
                } else {
                    dislikeItem(item);
                }
                break;
            case DISLIKE:
                dislikeItem(item);
                break;
        }
        // The action is cleared whatever the outcome.
        resetPending();
    }

    enum Action {
        SKIP,
        DISLIKE,
        DISLIKE_AND_SKIP
    }
}
