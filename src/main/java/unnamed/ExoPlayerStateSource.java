package unnamed;

import android.util.Pair;

import unnamed.PlayerEngine.PlaybackState;

/**
 * Adapts the player's listener callbacks into a Single of (state, playWhenReady) pairs; cancel
 * detaches the listener that call registered.
 */
final class ExoPlayerStateSource implements Disposable, Single.OnSubscribe {

    private final xi player;
    private xi.b listener;

    private ExoPlayerStateSource(xi player) {
        this.player = player;
    }

    // maps the player's numeric state value to a PlaybackState
    private static PlaybackState toPlaybackState(int playbackState) {
        switch (playbackState) {
            case 1:
                return PlaybackState.IDLE;
            case 2:
                return PlaybackState.PREPARING;
            case 3:
                return PlaybackState.BUFFERING;
            case 4:
                return PlaybackState.READY;
            case 5:
                return PlaybackState.COMPLETED;
            default:
                // Any value outside 1 to 5 throws, so a new player state needs a case here.
                throw new IllegalStateException("unexpected exo state value");
        }
    }

    public static Single<Pair<PlaybackState, Boolean>> create(xi player) {
        ExoPlayerStateSource source = new ExoPlayerStateSource(player);
        return new OnSubscribeSingle<>(source);
    }

    @Override
    public final void cancel() {
        // Null until call has run, so cancelling before subscription does nothing.
        xi.b listener = this.listener;
        if (listener != null) {
            player.if__3(listener);
        }
    }

    @Override
    public final Object call(Object o) {
        final SingleObserver observer = (SingleObserver) o;
        listener = new xi.b() {
            @Override
            public final void do__3(xh error) {
                observer.onError(error);
            }

            @Override
            public final void do__2(boolean playWhenReady, int playbackState) {
                // The mapping runs inside the callback, so an unknown state value throws there
                // instead of being emitted.
                observer.onEvent(Pair.create(toPlaybackState(playbackState), playWhenReady));
            }
        };

        player.do__5(listener);
        // The returned object is this source, which also implements Disposable.
        return this;
    }
}
