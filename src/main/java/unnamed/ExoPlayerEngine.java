/*
 * Plays one playable at a time on an Android MediaPlayer and publishes state events for it. A
 * start leads to prepare, which resets the player and sets a data source: a download-aware file
 * source for catalog tracks, or a URI with a User-Agent header for ads. prepare then subscribes to
 * the player's listener stream and prepares asynchronously. Each state pair passes through
 * mapPreparing, which turns the first IDLE into PREPARING, and then through handleStateEvent,
 * which seeks, hands over the audio session and starts playback once the player is READY. A
 * non-null mediaSource marks a playable as set up, and several methods check it before touching
 * the player.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Pair;

import java.io.IOException;
import java.util.Collections;

/**
 * Lazily creates its player (android.media.MediaPlayer) and must be used from the checked thread;
 * start is deferred to mainThread.
 */
public class ExoPlayerEngine implements PlayerEngine {

    private final AudioSessionBroadcaster audioSession;
    private final MediaSourceProvider mediaSourceProvider;

    private MediaPlayer exoPlayer;
    /**
     * NONE when nothing is set up, and reset sets it back to NONE.
     */
    private PlayableAd playable = PlayableAd.NONE;
    private PlaybackState state = PlaybackState.IDLE;
    /**
     * Kept from one playable to the next, except that prepare forces it to true when the playable
     * changes.
     */
    private boolean playWhenReady = true;
    /**
     * Has no initial value, and the hasValue check in updateState handles the first event.
     */
    private final Subject<PlayerStateEvent> stateEvents = Subject.create();
    /**
     * startTask holds the pending scheduled start, and prepareTask holds the current listener
     * subscription.
     */
    private final SequentialSubscription startTask = new SequentialSubscription();
    private final SequentialSubscription prepareTask = new SequentialSubscription();
    private final Scheduler mainThread = HandlerScheduler.INSTANCE;
    /**
     * Non-null only from a successful data source in prepare until the next reset. Volume,
     * position and play or pause reach the player only while it is set.
     */
    private AudioSessionController mediaSource;
    /**
     * Where the prepared playable starts.
     */
    private long startPosition;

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

        // Before a playable is set up, the volume is neither applied nor stored.
        if (mediaSource != null && exoPlayer != null) {
            exoPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public final void start(PlayableAd playable) {
        // The start runs later on mainThread, so nothing changes before this returns. startTask
        // holds that start in place of any earlier one.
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

        // An idle or failed engine prepares the current playable again from getPosition. If the
        // playable is NONE, prepare does nothing.
        if (state == PlaybackState.IDLE || state == PlaybackState.ERROR) {
            prepare(playable, getPosition());
        }
    }

    @Override
    public final void release() {
        ThreadAssertions.check();
        // reset runs first, while the player still exists, so the audio session is disabled and
        // the player is reset before it is released.
        reset();
        Logger.debug("releasing");

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    public final long getPosition() {
        // Reports 0 while preparing, or when no player or no playable is set up.
        return exoPlayer != null && mediaSource != null && state != PlaybackState.PREPARING ? exoPlayer.getCurrentPosition() : 0;
    }

    private void resetToIdle() {
        updateState(PlaybackState.IDLE, false);
    }

    private void handleStateEvent(Pair<PlaybackState, Boolean> state) {
        // Once prepared, the player moves to the start position, opens its audio session and plays
        // if it should.
        if (state.first == PlaybackState.READY && this.state == PlaybackState.PREPARING) {
            // Example: a resume after an error at 42000 ms seeks to 42000 before playing, while
            // start passes 0 and skips the seek.
            if (startPosition > 0) {
                exoPlayer.seekTo((int) startPosition);
            }
            mediaSource.onAudioSessionId(exoPlayer.getAudioSessionId());
            // state.second is playWhenReady as read when the player reported prepared.
            if (state.second) {
                exoPlayer.start();
            }
        }
        updateState(state.first, state.second);
    }

    private void updateState(PlaybackState newState, boolean won) {
        Logger.debug("new state: %s, playWhenReady: %s", newState, won);
        ThreadAssertions.check();

        state = newState;
        playWhenReady = won;

        // The first event is always sent. Later events go out only when playWhenReady, state or
        // playable differ from the last one, so a change of position alone emits nothing.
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

        // A NONE playable leaves all state unchanged.
        if (playable.equals(PlayableAd.NONE)) {
            return;
        }

        // The player is created on the first prepare and reused after each reset.
        if (exoPlayer == null) {
            exoPlayer = new MediaPlayer();
        }

        // switching to a different playable always starts playing
        if (this.playable != PlayableAd.NONE && !playable.equals(this.playable)) {
            playWhenReady = true;
        }

        // reset clears the playable, so it is set again afterwards. setPlayWhenReady then
        // publishes an IDLE event for the new playable, because reset left the state IDLE.
        reset();
        this.playable = playable;
        this.startPosition = position;
        setPlayWhenReady(this.playWhenReady);

        MediaSourceProvider provider = this.mediaSourceProvider;
        try {
            switch (playable.getType()) {
                case CATALOG: {
                    // Catalog tracks play from the local track file through a source that blocks
                    // until the bytes are downloaded.
                    CatalogTrack track = (CatalogTrack) playable;
                    exoPlayer.setDataSource(new DownloadAwareDataSource(
                            Downloader.DownloadFiles.getTrackFile(track.track, provider.context),
                            provider.downloadInfoSource, track, provider.timeoutMs));
                    break;
                }
                case AD:
                    // Ads stream from their header URI, with the provider's User-Agent header.
                    exoPlayer.setDataSource(provider.context, ((AdItem) playable).header.uri,
                            Collections.singletonMap("User-Agent", provider.userAgent));
                    break;
                default:
                    throw new IllegalStateException("unsupported playable");
            }
        } catch (IOException e) {
            // A failed data source leaves mediaSource null and publishes ERROR with playWhenReady
            // false.
            handleError(e);
            return;
        }

        // Set only after the data source succeeds. Both mapPreparing and the READY handling depend
        // on it being set.
        this.mediaSource = new AudioSessionController(audioSession);

        // Replaces the previous state subscription. Errors map to ERROR.
        prepareTask.replace(ExoPlayerStateSource.create(exoPlayer, () -> playWhenReady)
                .map(this::mapPreparing)
                .subscribe(this::handleStateEvent));
        // Preparation ends in the prepared listener, which handleStateEvent turns into the seek
        // and the start.
        exoPlayer.prepareAsync();
    }

    private void handleError(Throwable t) {
        updateState(PlaybackState.ERROR, false);
    }

    private void setPlayWhenReady(boolean won) {
        playWhenReady = won;

        // The player only plays or pauses once prepared; no listener reports the change, so the
        // event is sent here.
        if (exoPlayer != null && mediaSource != null && (state == PlaybackState.READY || state == PlaybackState.BUFFERING)) {
            if (won) {
                exoPlayer.start();
            } else {
                exoPlayer.pause();
            }
        }
        // Publishes even when the player isn't prepared. A pause during preparing therefore still
        // reaches observers, and it also reaches the supplier that the READY event reads.
        updateState(state, won);
    }

    private Pair<PlaybackState, Boolean> mapPreparing(Pair<PlaybackState, Boolean> state) {
        // Example: the stream's first IDLE after prepare becomes PREPARING because mediaSource is
        // set. An IDLE with nothing set up stays IDLE.
        return state.first == PlaybackState.IDLE && mediaSource != null
                ? Pair.create(PlaybackState.PREPARING, state.second) : state;
    }

    private PlayerStateEvent buildEvent(PlaybackState newState, boolean won) {
        // The position is read at the moment the event is built, and the session id comes from the
        // broadcaster.
        return new PlayerStateEvent(playable, newState, won, getPosition(), audioSession.sessionId);
    }

    private void startPlayable(PlayableAd playableAd) {
        ThreadAssertions.check();
        Logger.debug("starting %s", playableAd);
        // Every scheduled start plays from position 0.
        prepare(playableAd, 0);
    }

    private void reset() {
        Logger.debug("stopping");
        // The old audio session is disabled before it is dropped.
        if (mediaSource != null) {
            mediaSource.onDisabled();
        }
        mediaSource = null;
        playable = PlayableAd.NONE;
        // Emptied, not cancelled: the engine starts the next playable through them.
        startTask.clear();
        prepareTask.clear();

        if (exoPlayer != null) {
            exoPlayer.reset();
        }
        // The reset player is idle: the next playable must not take over the last one's end.
        state = PlaybackState.IDLE;
    }
}
