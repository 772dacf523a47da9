package unnamed;

import ru.yandex.radio.media.service.MusicService;
import rx.functions.Action1;

/**
 * Lets the wake lock go when the audio engine has nothing to play: idle, or stopped by an error.
 */
public final class PlayerStatusConsumer implements Action1<PlayerEngine.PlaybackState> {
    private final MusicService service;

    public PlayerStatusConsumer(MusicService service) {
        this.service = service;
    }

    @Override
    public void call(PlayerEngine.PlaybackState status) {
        if (status == PlayerEngine.PlaybackState.IDLE || status == PlayerEngine.PlaybackState.ERROR) {
            service.releaseWakeLock();
        }
    }
}
