/*
 * Drives one player engine from a stream of queue pairs. start creates the engine through the
 * factory, forwards its state events into a subject that keeps the latest value, and hands each
 * settled, changed current playable to the engine. The volume sent to the engine is the product of
 * a per-ad factor and the user's volume, and it is recomputed whenever either one changes. stop
 * releases the engine, drops every subscription, stops the download queue from watching and resets
 * the state to INITIAL. start requires the engine to be EMPTY, so start and stop must alternate.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class DefaultPlaybackControl implements PlaybackControl {
    private final PlayerFactory playerFactory;
    /**
     * Starts at INITIAL, so getValue in togglePlayback has an event even before start.
     */
    private final Subject<PlayerStateEvent> stateEvents = Subject.createDefault(PlayerStateEvent.INITIAL);
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final DownloadQueue engineHost;
    private final FilteredTrackSource playbackSource;
    /**
     * Both volume factors start at 1, and the engine is given their product.
     */
    private float adVolume = 1, userVolume = 1;
    private PlayerEngine player = PlayerEngine.EMPTY;

    public DefaultPlaybackControl(Context context, TrackRepository trackRepository,
                                  Function<List<TrackFormat>, TrackFormat> trackSelector,
                                  String userAgent, long timeoutMs) {
        engineHost = new DownloadQueue(context, trackRepository, trackSelector, userAgent, this);
        DownloadInfoSource downloadSource = engineHost.trackRepository;
        playbackSource = new FilteredTrackSource(downloadSource, HandlerScheduler.INSTANCE);
        // Each start builds a fresh engine that reads the repository's download info directly, not
        // the filtered source returned by getDownloadInfoSource.
        playerFactory = () -> newPlayer(context, downloadSource, timeoutMs);
    }

    private void applyVolume() {
        player.setVolume(adVolume * userVolume);
    }

    private static PlayerEngine newPlayer(Context context, DownloadInfoSource downloadSource, long timeoutMs) {
        return new ExoPlayerEngine(context, downloadSource, timeoutMs);
    }

    @Override
    public final DownloadInfoSource getDownloadInfoSource() {
        return playbackSource;
    }

    @Override
    public final Observable2<PlayerStateEvent> getStateEvents() {
        return stateEvents;
    }

    @Override
    public final void setVolume(float volume) {
        userVolume = volume;
        applyVolume();
    }

    private void onQueueChanged(QueuePair pair) {
        PlayableAd playable = pair.getCurrent();

        // An ad scales the volume by 1 + adVolume/100, so an adVolume of 50 gives 1.5 and -20
        // gives 0.8. Any other playable uses 1.
        adVolume = playable.getType() == PlayableAd.PlayableAdType.AD ?
                (1 + ((AdItem) playable).adParams.adVolume / 100f) :
                1;

        applyVolume();
        player.start(playable);
    }

    private static Boolean isSettled(QueuePair queuePair) {
        // A pair counts only when its current playable isn't NONE and no ad is still preparing.
        return !queuePair.getCurrent().equals(PlayableAd.NONE) && !queuePair.adPreparing;
    }

    @Override
    public final void start(Observable2<QueuePair> queueState) {
        ThreadAssertions.check();
        Logger.debug("start");
        engineHost.startWatching(queueState);
        // A second start without a stop in between fails this check.
        Preconditions2.checkState(player == PlayerEngine.EMPTY);
        player = playerFactory.createPlayer();
        subscriptions.add(player.getStateEvents().subscribe(stateEvents::onEvent));

        // Only a change of the current playable reaches onQueueChanged. When the queue stream
        // completes, playback stops.
        subscriptions.add(
                queueState
                        .filter(DefaultPlaybackControl::isSettled)
                        .distinctUntilChanged(QueuePair::getCurrent)
                        .subscribe(this::onQueueChanged, ErrorHandlers.getErrorHandler(), this::stop)
        );
    }

    @Override
    public final void play() {
        ThreadAssertions.check();
        Logger.debug("play");
        player.resume();
    }

    @Override
    public final void togglePlayback() {
        // Before any start the last event is INITIAL with playWhenReady true, so the first toggle
        // calls pause.
        if (stateEvents.getValue().playWhenReady) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public final void pause() {
        ThreadAssertions.check();
        Logger.debug("pause");
        player.pause();
    }

    @Override
    public void stop() {
        ThreadAssertions.check();
        Logger.debug("stop");
        player.release();
        subscriptions.clear();
        engineHost.stopWatching();

        // Release, unsubscribe and stopWatching run on every call, but only a live engine causes
        // INITIAL to be published, so repeated stops emit it once.
        if (player != PlayerEngine.EMPTY) {
            player = PlayerEngine.EMPTY;
            stateEvents.onEvent(PlayerStateEvent.INITIAL);
        }
    }

    @Override
    public long getPosition() {
        return player.getPosition();
    }
}
