package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * Drives one station at a time. It wires the station's queue into playback, ad tracking and
 * ratings, and falls back to the default station after 45 seconds with no current item.
 */
public class RadioPlayer implements TrackPlayer {

    private final Observable2<PlayerStateEvent> stateEvents;
    private final PlaybackControl playbackControl;
    private final SessionFactory library;
    private final AdTracker adTracker;
    private final Subject<StationMapper> stationSubject = Subject.createDefault(StationMapper.EMPTY);
    private final CompositeDisposable stationDisposables = new CompositeDisposable();
    private final Delayer delayer = new Delayer(HandlerScheduler.INSTANCE);
    private final SequentialSubscription timeoutSubscription = new SequentialSubscription();
    private final Observable2<Rating2> ratings;
    private final SequentialSubscription ratingSubscription = new SequentialSubscription();
    private Session station = Session.EMPTY;
    private PlayableAd currentAd = PlayableAd.NONE;
    private Disposable adStateSubscription = Disposable.EMPTY;

    public RadioPlayer(Context context,
                       ApiFactory apiFactory,
                       Function<List<TrackFormat>, TrackFormat> formatChooser,
                       String secret,
                       long startPosition) {
        this.library = apiFactory.library();
        this.adTracker = new AdTracker();
        this.playbackControl = new DefaultPlaybackControl(context, apiFactory.downloads(), formatChooser, secret, startPosition);
        this.stateEvents = playbackControl.getStateEvents();
        this.ratings = apiFactory.feed();
    }


    /**
     * Collapses engine states into three entry states. ERROR ends an entry just as COMPLETED does,
     * and any other state throws.
     */
    private static QueueEntry toQueueEntry(PlayerStateEvent event) {
        final PlayerEngine.PlaybackState state = event.state;
        final PlayerState owner;
        switch (state) {
            case PREPARING:
            case BUFFERING:
                owner = PlayerState.BUFFERING;
                break;
            case READY:
                owner = PlayerState.READY;
                break;
            case COMPLETED:
            case ERROR:
                // For now we have single ENDED state, but it actually can be reached in 2 cases:
                // 1. audio playback has actually ended
                // 2. we have some non-recoverable errors
                owner = PlayerState.ENDED;
                break;
            default:
                throw new IllegalArgumentException("no mapping exists for " + state);
        }
        return new QueueEntry(owner, event.playable, event.playWhenReady, event.totalPlayedMs);
    }

    private static QueuePair toQueuePair(StationMapper result) {
        return new QueuePair(result.getCurrent(), result.pending, result.adPreparing);
    }


    /**
     * The filter admits only the states toQueueEntry maps, so its throwing default branch is not
     * reached from here.
     */
    private static Observable2<QueueEntry> toQueueEntries(Observable2<PlayerStateEvent> events) {
        return events.filter(RadioPlayer::isPlaybackState)
                .map(RadioPlayer::toQueueEntry);
    }

    /**
     * The 45-second fallback is armed only while no item is current.
     */
    private void updateTimeout(PlayableAd playable) {
        if (playable.equals(PlayableAd.NONE)) {
            timeoutSubscription.replace(delayer.schedule(this::onStationTimeout, 45, TimeUnit.SECONDS));
        } else {
            timeoutSubscription.clear();
        }
    }

    /**
     * Toggle: a disliked item has its rating cleared; any other item is disliked and skipped.
     */
    private void applyToggledRating(Rating2.RatingValue value) {
        if (value == Rating2.RatingValue.DISLIKED) {
            station.removeRating();
        } else {
            station.dislike();
            station.skip();
        }
    }

    private void startStation(Session newStation,
                              String from) {
        Logger.debug("starting new station: %s", newStation.getStation());
        // Old subscriptions are cleared first, so events from the previous station no longer reach
        // stationSubject.
        stationDisposables.clear();
        station.stop();
        playbackControl.stop();
        adTracker.cancel();
        timeoutSubscription.clear();
        adStateSubscription.cancel();
        // Rating calls do nothing until the new queue reports a current item.
        currentAd = PlayableAd.NONE;
        station = newStation;
        // A NONE descriptor only publishes the idle state and starts nothing.
        if (newStation.getStation().equals(StationDescriptor.NONE)) {
            stationSubject.onEvent(StationMapper.EMPTY);
            return;
        }
        stationDisposables.add(newStation.observeState().subscribe(stationSubject::onEvent, ErrorHandlers.getErrorHandler()));
        stationDisposables.add(subscribeToPlayableAd());
        // The same entry stream feeds both the station's playback states and the ad tracker.
        final Observable2<QueueEntry> entries = toQueueEntries(playbackControl.getStateEvents());
        newStation.start(from, entries.map(QueueEntry::getOwner), playbackControl::getPosition);
        final Observable2<QueuePair> queue = newStation.observeState().map(RadioPlayer::toQueuePair).toObservable();
        playbackControl.start(queue);
        adTracker.subscribe(entries);

        // Keeps currentAd in step with the queue, so ratings target the item that is playing now.
        adStateSubscription = queue.map(QueuePair::getCurrent)
                .subscribe(this::setCurrentAd, error -> { }, () -> { });
    }

    private void whenRatingChanges(Consumer<Rating2.RatingValue> consumer) {
        // nothing to rate while no playable is current
        final PlayableAd myAd = currentAd;
        if (myAd.equals(PlayableAd.NONE)) {
            return;
        }
        // The counter makes the consumer run once, even if ratings emit again before the
        // unsubscribe takes effect.
        final AtomicInteger emitCount = new AtomicInteger();
        ratingSubscription.replace(ratings.subscribe(
                rating -> emitRatingOnce(emitCount, consumer, myAd, rating)));
    }

    private void emitRatingOnce(AtomicInteger emitCount,
                                Consumer consumer,
                                PlayableAd myAd,
                                Rating2 rating) {
        // The first emission ends the subscription; later ones in flight are skipped by the
        // counter.
        ratingSubscription.clear();
        if (emitCount.getAndIncrement() == 0) {
            consumer.call(rating.getReaction(myAd));
        }
    }

    /**
     * Like acts as a toggle: an item already liked has its rating cleared.
     */
    private void applyLikeRating(Rating2.RatingValue value) {
        if (value == Rating2.RatingValue.LIKED) {
            station.removeRating();
        } else {
            station.like();
        }
    }

    private static Boolean isPlaybackState(PlayerStateEvent event) {
        return event.state == PlayerEngine.PlaybackState.PREPARING
                || event.state == PlayerEngine.PlaybackState.BUFFERING
                || event.state == PlayerEngine.PlaybackState.READY
                || event.state == PlayerEngine.PlaybackState.COMPLETED
                || event.state == PlayerEngine.PlaybackState.ERROR;
    }

    private void setCurrentAd(PlayableAd playable) {
        currentAd = playable;
    }

    /**
     * Dislike acts as a toggle: an item already disliked has its rating cleared.
     */
    private void applyDislikeRating(Rating2.RatingValue value) {
        if (value == Rating2.RatingValue.DISLIKED) {
            station.removeRating();
        } else {
            station.dislike();
        }
    }

    /**
     * The station's current item drives the fallback timeout.
     */
    private Disposable subscribeToPlayableAd() {
        return station.observeState().map(StationMapper::getCurrent)
                .toObservable()
                .subscribe(this::updateTimeout, ErrorHandlers.getErrorHandler());
    }

    /**
     * Logs the timeout and restarts with Station.DO_NOTHING.
     */
    private void onStationTimeout() {
        Logger.warn("stopping station %s since we have timeout", station.getStation());
        Analytics.logEvent("error_station_stopped_offline", Collections.singletonMap("timeout", true));
        startDefaultStation();
    }

    @Override
    public final Observable2<PlayerStateEvent> getStateStream() {
        return stateEvents;
    }

    @Override
    public final void pause() {
        playbackControl.togglePlayback();
    }

    @Override
    public final void resume() {
        playbackControl.play();
    }

    @Override
    public final Observable2<StationMapper> getPlaybackStates() {
        return stationSubject;
    }

    @Override
    public final void setVolume(float volume) {
        playbackControl.setVolume(volume);
    }

    @Override
    public final void setRepeatMode(StationSettings repeat) {
        station.restartWithSettings(repeat);
    }

    @Override
    public final void startStation(StationDescriptor descriptor,
                                   String from) {
        this.startStation(library.createSession(descriptor), from);
    }

    @Override
    public final void skipTrack() {
        playbackControl.pause();
    }

    @Override
    public final void likeTrack() {
        whenRatingChanges(this::applyLikeRating);
    }

    @Override
    public final long getPosition() {
        return playbackControl.getPosition();
    }

    @Override
    public final void startDefaultStation() {
        // Also the target of the station timeout.
        startStation(Session.EMPTY, "default");
    }

    @Override
    public final void dislikeTrack() {
        whenRatingChanges(this::applyDislikeRating);
    }

    @Override
    public final DownloadInfoSource getQueue() {
        return playbackControl.getDownloadInfoSource();
    }

    @Override
    public final void stopPlayback() {
        station.skip();
    }

    @Override
    public final void toggleLike() {
        whenRatingChanges(this::applyToggledRating);
    }
}
