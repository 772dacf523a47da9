/*
 * Wraps one MediaPlayer as an observable. Each subscribe replaces the player's listeners, so only
 * the latest subscriber receives callbacks. playWhenReady is read from the supplier inside each
 * callback, so every pair carries the value it has at that moment, except error pairs, which carry
 * false.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Pair;

import unnamed.PlayerEngine.PlaybackState;

/**
 * Adapts the player's listener callbacks into a stream of (state, playWhenReady) pairs, starting
 * with IDLE; cancel detaches the listeners.
 */
final class ExoPlayerStateSource extends Observable2<Pair<PlaybackState, Boolean>> implements Disposable {

    private final MediaPlayer player;
    private final Supplier<Boolean> playWhenReady;

    private ExoPlayerStateSource(MediaPlayer player, Supplier<Boolean> playWhenReady) {
        this.player = player;
        this.playWhenReady = playWhenReady;
    }

    public static Observable2<Pair<PlaybackState, Boolean>> create(MediaPlayer player, Supplier<Boolean> playWhenReady) {
        return new ExoPlayerStateSource(player, playWhenReady);
    }

    @Override
    public final void cancel() {
        player.setOnPreparedListener(null);
        player.setOnInfoListener(null);
        player.setOnCompletionListener(null);
        player.setOnErrorListener(null);
    }

    @Override
    public final Disposable subscribe(Consumer<? super Pair<PlaybackState, Boolean>> observer) {
        player.setOnPreparedListener(mp -> observer.call(Pair.create(PlaybackState.READY, playWhenReady.call())));
        player.setOnInfoListener((mp, what, extra) -> {
            // Buffering start and end map to BUFFERING and READY. Other info codes emit nothing,
            // and returning false leaves them unhandled.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                observer.call(Pair.create(PlaybackState.BUFFERING, playWhenReady.call()));
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                observer.call(Pair.create(PlaybackState.READY, playWhenReady.call()));
            }
            return false;
        });
        // Completion maps to COMPLETED.
        player.setOnCompletionListener(mp -> observer.call(Pair.create(PlaybackState.COMPLETED, playWhenReady.call())));
        player.setOnErrorListener((mp, what, extra) -> {
            Logger.debug("player error %s, %s", what, extra);
            observer.call(Pair.create(PlaybackState.ERROR, false));
            // Returning true marks the error as handled, so MediaPlayer doesn't call the
            // completion listener as well.
            return true;
        });
        // This IDLE is emitted during subscribe itself, which the engine does before it calls
        // prepareAsync.
        observer.call(Pair.create(PlaybackState.IDLE, playWhenReady.call()));
        // The source is its own disposable, so cancelling it detaches all four listeners.
        return this;
    }
}
