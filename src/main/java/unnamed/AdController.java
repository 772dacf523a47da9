/*
 * Decides whether an ad follows the current track and tracks ad loading, publishing each result as
 * an immutable AdState through adState. playTrack asks radioService for post-roll settings, with a
 * 15-second timeout that falls back to StationAdSettings.DEFAULT. skipTrack and createAdTrack then
 * read those settings to build an AdQueueItem and start loading the ad through adsRepository. A
 * failed load is reported as playback, and that report is held in pendingPlay so the next
 * playTrack waits for it before fetching settings again. Results are observed on the given
 * executor and checked with ThreadAssertions. reset unsubscribes all three subscriptions, clears
 * the fields and emits AdState.EMPTY.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public class AdController {

    public final StationRepository2 radioService;
    public String from;

    /**
     * Playback report that the next playTrack runs before fetching settings. It is volatile
     * because clearPendingPlay runs before the observeOn switch, so it may run off the executor.
     */
    @Nullable
    public volatile Completable2 pendingPlay;
    public String lastTrackId;

    /**
     * Emits the ad state.
     */
    @NonNull
    public final Subject<AdState> adState = Subject.createDefault(AdState.EMPTY);

    @NonNull
    private final SequentialSubscription playSubscription
            = new SequentialSubscription();

    @NonNull
    private final SequentialSubscription timeoutSubscription
            = new SequentialSubscription();

    @NonNull
    private final SequentialSubscription prepareSubscription =
            new SequentialSubscription();

    /**
     * True once complete has published for the current playTrack, so a later success or error is
     * dropped; playTrack sets it back to false.
     */
    private boolean completed;
    public AdParams lastAdsParams;
    public QueueItem currentTrack;

    private final Scheduler executor;
    /**
     * Built on the same executor that results are observed on; used only for the 15-second
     * settings timeout.
     */
    private final Delayer timer;
    private final AdsRepository adsRepository;

    public AdController(@NonNull Scheduler executor,
                        @NonNull StationRepository2 radioService,
                        @NonNull AdsRepository adsRepository) {
        this.executor = executor;
        timer = new Delayer(executor);
        this.radioService = radioService;
        this.adsRepository = adsRepository;
    }

    @Nullable
    public final QueueItem createAdTrack(@Nullable StationAdSettings.AdAction adAction,
                                         @NonNull QueueItem currentTrack,
                                         @Nullable AdParams adsParams) {
        // Any action but AD, including null, means no ad track.
        if (adAction != StationAdSettings.AdAction.AD) {
            return null;
        }
        // Falls back to lastAdsParams when the caller has none; if both are null, no ad is made.
        if (adsParams == null) {
            adsParams = lastAdsParams;
        }

        if (adsParams == null) {
            Logger.wtf("null params or last track");
            return null;
        }

        // The ad item shares the batch id of the track it follows. Loading starts now, and its
        // outcome arrives later through adState, not through this return value.
        final AdQueueItem adQueueItem = new AdQueueItem(currentTrack.batchId);
        prepareAd(adQueueItem, adsParams);
        return adQueueItem;
    }

    @Nullable
    public final QueueItem skipTrack(@NonNull QueueItem currentTrack, long positionMs) {
        if (!(currentTrack instanceof CatalogQueueItem)) {
            return null;
        }
        // Needs settings published by an earlier playTrack or its timeout; before that, and after
        // reset, postRollInfo is null.
        final StationAdSettings adPostRollInfo = adState.getValue().postRollInfo;
        if (adPostRollInfo == null) {
            Logger.wtf("cannot skip with null adPostRollInfo at %s", positionMs);
            return null;
        }
        // Fraction of the track heard. 80000 ms of a 120000 ms track gives 0.67, above 0.6, so
        // afterPlay applies; 30000 ms gives 0.25, so afterSkip applies. With a zero duration,
        // float division gives Infinity (afterPlay) for a nonzero position, or NaN (afterSkip) at
        // position zero.
        final float completionRatio = (float) positionMs / ((CatalogQueueItem) currentTrack).track.durationMs;
        final StationAdSettings.AdAction adAction = (completionRatio > AD_AFTER_PLAY_TRESHOLD)
                ? adPostRollInfo.afterPlay
                : adPostRollInfo.afterSkip;
        return createAdTrack(adAction, currentTrack, adPostRollInfo.adsParams);
    }

    @NonNull
    public final String getFrom() {
        // Returns the placeholder "none" instead of null, so this getter never returns null.
        if (from == null) {
            Logger.wtf("no from");
            return "none";
        } else {
            return from;
        }
    }

    private static final float AD_AFTER_PLAY_TRESHOLD = 0.6f;

    /**
     * Publishes default settings after 15 seconds without a reply. completed is left unchanged, so
     * a reply arriving later is still published over these defaults.
     */
    private void onTimeout() {
        publishState(StationAdSettings.DEFAULT);
    }

    public final void reportAdPlayback(@NonNull final QueueItem item) {
        if (!(item instanceof AdQueueItem)) {
            return;
        }
        // Reports the last track id with AdAction.NONE. The report is stored, not subscribed here;
        // the next playTrack chains it ahead of its settings request.
        pendingPlay =
                radioService.reportPlayback(getLastTrackId(), StationAdSettings.AdAction.NONE, getFrom());
    }

    @NonNull
    public final String getLastTrackId() {
        if (lastTrackId == null) {
            Logger.wtf("no last track id");
            return "none";
        } else {
            return lastTrackId;
        }
    }

    public final void playTrack(@NonNull String nextId) {
        // A new track reopens the result gate so that its settings can be published.
        completed = false;
        final SequentialSubscription playSubscription = this.playSubscription;
        Single2<StationAdSettings> configSingle;

        final Completable2 pendingPlay = this.pendingPlay;
        // Reads the volatile field once into a local, so the check and the chain use the same
        // report.
        if (pendingPlay != null) {
            // Waits for the pending report, clears it on success, then fetches settings. If the
            // report fails, the error handler publishes defaults and pendingPlay stays set for the
            // next call.
            configSingle = pendingPlay
                    .doOnSuccess(this::clearPendingPlay)
                    .flatMap(o -> retryPlay(nextId, o));
        } else {
            configSingle = radioService.getAdConfig(nextId, getFrom());
        }
        // Results are delivered on the executor; success and error both end in complete.
        playSubscription.replace(configSingle
                .observeOn(executor)
                .subscribeWithHandlers(this::complete, this::completeOnError));
        // Restarts the 15-second fallback for this track.
        timeoutSubscription.replace(timer.schedule(this::onTimeout, 15L, TimeUnit.SECONDS));
    }

    @NonNull
    private Single2<StationAdSettings> retryPlay(String nextId, Object o) {
        return radioService.getAdConfig(nextId, getFrom());
    }

    private void clearPendingPlay(@Nullable Object ignored) {
        pendingPlay = null;
    }

    private void completeOnError(Throwable error) {
        // Any error while fetching settings is treated as receiving DEFAULT.
        complete(StationAdSettings.DEFAULT);
    }

    private void complete(@NonNull final StationAdSettings adPostRollInfo) {
        // Only the first reply or error after playTrack publishes. It also cancels the timeout, so
        // defaults do not later overwrite the reply.
        if (!completed) {
            completed = true;
            timeoutSubscription.unsubscribe();
            publishState(adPostRollInfo);
        }
    }

    private void publishState(@NonNull StationAdSettings postRollInfo) {
        ThreadAssertions.check();
        // Keeps the current playable and failure flag and replaces only the post-roll settings.
        adState.onEvent(adState.getValue().withPostRollInfo(postRollInfo));
    }

    private void onAdReady(@NonNull final PlayableAd adPlayable) {
        ThreadAssertions.check();
        // A ready ad clears any earlier failure flag and keeps the current settings.
        adState.onEvent(new AdState(adState.getValue().postRollInfo, adPlayable, false));
    }

    private void prepareAd(@NonNull AdQueueItem adQueueItem, @NonNull AdParams adsParams) {
        // The load runs through adsRepository and its result comes back on the executor. The item
        // is captured so that a failure can be reported against it.
        prepareSubscription.replace(adsRepository.createAd(adsParams)
                .observeOn(executor)
                .subscribeWithHandlers(this::onAdReady,
                        error -> onPrepareFailed(adQueueItem, error)));
    }

    private void onPrepareFailed(@NonNull final AdQueueItem adQueueItem, @NonNull final Throwable error) {
        Logger.debug(error, "ad preparation failed");
        ThreadAssertions.check();
        // failedState carries DEFAULT settings; these are swapped back to the current ones, so a
        // failed load leaves the post-roll decision unchanged while playable becomes null.
        adState.onEvent(AdState.failedState().withPostRollInfo(adState.getValue().postRollInfo));
        // Reporting here sets pendingPlay, so the next playTrack sends this report before asking
        // for settings.
        reportAdPlayback(adQueueItem);
    }

    public final void reset() {
        // All three subscriptions are unsubscribed before the fields are cleared and EMPTY is
        // emitted.
        timeoutSubscription.unsubscribe();
        playSubscription.unsubscribe();
        prepareSubscription.unsubscribe();

        lastAdsParams = null;
        lastTrackId = null;
        pendingPlay = null;
        from = null;
        currentTrack = null;
        adState.onEvent(AdState.EMPTY);
    }
}
