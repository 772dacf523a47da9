package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

/**
 * Lazily creates its player and must be used from the checked thread; start is deferred to
 * mainThread.
 */
public class ExoPlayerEngine implements PlayerEngine {
    static {
        // library-wide flag, set once before any player is created
        xz.do__2 = true;
    }

    private final AudioSessionBroadcaster audioSession;
    private final MediaSourceProvider mediaSourceProvider;

    private xi exoPlayer;
    private PlayableAd playable = PlayableAd.EMPTY;
    private PlaybackState state = PlaybackState.IDLE;
    /**
     * Starts true so that the first playable plays without a resume.
     */
    private boolean playWhenReady = true;
    private final Subject<PlayerStateEvent> stateEvents = Subject.create();
    private final SequentialSubscription startTask = new SequentialSubscription();
    private final SequentialSubscription prepareTask = new SequentialSubscription();
    private final Scheduler mainThread = HandlerScheduler.INSTANCE;
    private xx mediaSource;

    ExoPlayerEngine(Context context, DownloadInfoSource downloadInfoSource, long timeoutMs) {
        this.audioSession = new AudioSessionBroadcaster(context);
        this.mediaSourceProvider = new MediaSourceProvider(context, downloadInfoSource, timeoutMs);
    }

    @Override
    public final Observable2<PlayerStateEvent> getStateEvents() {
        return stateEvents;
    }

    @Override
    public final void setVolume(float volume) {
        ThreadAssertions.check();
        Logger.debug("set volume: %s", volume);

        // Ignored while no media source is set, for example before the first prepare or after
        // reset.
        if (mediaSource != null && exoPlayer != null) {
            exoPlayer.do__4(mediaSource, volume);
        }
    }

    @Override
    public final void start(PlayableAd playable) {
        // A newer start replaces one that is still pending.
        startTask.replace(mainThread.schedule(() -> startPlayable(playable)));
    }

    @Override
    public final void pause() {
        ThreadAssertions.check();
        Logger.debug("pausing");
        setPlayWhenReady(false);
    }

    @Override
    public final void resume() {
        ThreadAssertions.check();
        Logger.debug("resuming");
        setPlayWhenReady(true);

        // Re-prepares only from IDLE or ERROR, continuing at the current position.
        if (state == PlaybackState.IDLE || state == PlaybackState.ERROR) {
            prepare(playable, getPosition());
        }
    }

    @Override
    public final void release() {
        ThreadAssertions.check();
        // Cancels the subscriptions before the player goes away. With exoPlayer null, the next
        // prepare creates a new player.
        reset();
        Logger.debug("releasing");

        if (exoPlayer != null) {
            exoPlayer.if__2();
            exoPlayer = null;
        }
    }

    @Override
    public final long getPosition() {
        return exoPlayer != null ? exoPlayer.for_() : 0;
    }

    private void resetToIdle() {
        updateState(PlaybackState.IDLE, false);
    }

    private void handleStateEvent(Pair<PlaybackState, Boolean> state) {
        updateState(state.first, state.second);
    }

    private void updateState(PlaybackState newState, boolean won) {
        Logger.debug("new state: %s, playWhenReady: %s", newState, won);
        ThreadAssertions.check();

        state = newState;
        playWhenReady = won;

        // The first event is always sent; after that only a change of state, playWhenReady or
        // playable emits, so a position change alone never does.
        if (!stateEvents.hasValue()) {
            stateEvents.onEvent(buildEvent(newState, won));
        } else {
            PlayerStateEvent event = stateEvents.getValue();

            if (event.playWhenReady != won || event.state != newState || !event.playable.equals(playable)) {
                stateEvents.onEvent(buildEvent(newState, won));
            }
        }
    }

    private void prepare(PlayableAd playable, long position) {
        Logger.debug("preparing %s", playable);

        // An EMPTY playable leaves all state unchanged.
        if (playable.equals(PlayableAd.EMPTY)) {
            return;
        }

        if (exoPlayer == null) {
            exoPlayer = new xj();
        }

        // switching to a different playable always starts playing
        if (this.playable != PlayableAd.EMPTY && !playable.equals(this.playable)) {
            playWhenReady = true;
        }

        // reset clears this.playable, so the comparison above must run first, and the new playable
        // is stored only afterwards.
        reset();
        this.playable = playable;
        this.exoPlayer.do__3(position);
        // Reapplies the stored flag to the player after reset.
        setPlayWhenReady(this.playWhenReady);

        MediaSourceProvider provider = this.mediaSourceProvider;
        xu source;
        switch (playable.getType()) {
            case CATALOG: {
                CatalogTrack track = (CatalogTrack) playable;
                // Catalog tracks read the local file through DownloadAwareDataSource, so reads
                // wait for download progress; ads load from their media uri.
                source = MediaSourceProvider.createMediaSource(
                        Uri.parse("file://" + TrackFileStore.Paths.localPath(track.trackId, provider.context)),
                        new DownloadAwareDataSource(new zq(), provider.downloadInfoSource, track,
                                provider.timeoutMs));
                break;
            }
            case AD:
                source = MediaSourceProvider.createMediaSource(((AdItem) playable).media.uri,
                        new zp(provider.userAgent));
                break;
            default:
                // reset has already run by this point, so an unsupported type leaves the engine
                // cleared.
                throw new IllegalStateException("unsupported playable");
        }

        this.mediaSource = new AudioSessionController(source, audioSession);
        exoPlayer.do__7(mediaSource);

        // Replaces the previous state subscription. Errors map to ERROR and completion maps to
        // IDLE.
        prepareTask.replace(ExoPlayerStateSource.create(exoPlayer)
                .map(this::mapPreparing)
                .subscribe(this::handleStateEvent, this::handleError, this::resetToIdle));
    }

    private void handleError(Throwable t) {
        updateState(PlaybackState.ERROR, false);
    }

    private void setPlayWhenReady(boolean won) {
        playWhenReady = won;

        if (exoPlayer != null) {
            exoPlayer.do__6(won);
        } else {
            // With no player, no listener will report the change, so the event is sent here.
            updateState(state, won);
        }
    }

    private Pair<PlaybackState, Boolean> mapPreparing(Pair<PlaybackState, Boolean> state) {
        // While a media source is set, IDLE is reported as PREPARING.
        return state.first == PlaybackState.IDLE && mediaSource != null
                ? Pair.create(PlaybackState.PREPARING, state.second) : state;
    }

    private PlayerStateEvent buildEvent(PlaybackState newState, boolean won) {
        // Position and session id are read when the event is built.
        return new PlayerStateEvent(playable, newState, won, getPosition(), audioSession.sessionId);
    }

    private void startPlayable(PlayableAd playableAd) {
        ThreadAssertions.check();
        Logger.debug("starting %s", playableAd);
        // A newly started playable always plays from position 0.
        prepare(playableAd, 0);
    }

    private void reset() {
        Logger.debug("stopping");
        // Clearing mediaSource makes setVolume a no-op until the next prepare.
        mediaSource = null;
        playable = PlayableAd.EMPTY;
        startTask.cancel();
        prepareTask.cancel();

        if (exoPlayer != null) {
            exoPlayer.do__2();
        }
    }
}
