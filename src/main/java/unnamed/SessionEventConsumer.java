package unnamed;

import android.support.v4.util.Pair;

import ru.yandex.radio.media.service.MusicService;
import rx.functions.Action1;

/**
 * Hands the media session's commands, with the station state they came in, to the player.
 * The player's verbs: replay() resumes, pause() pauses, prepare() skips, stop() toggles the
 * like, next() dislikes and skips, release() toggles the dislike, play() stops the station.
 */
public final class SessionEventConsumer implements Action1<Pair<MediaSessionObservable.MediaCommand, StationMapper>> {
    private final MusicService service;

    public SessionEventConsumer(MusicService service) {
        this.service = service;
    }

    @Override
    public void call(Pair<MediaSessionObservable.MediaCommand, StationMapper> event) {
        final RadioStation player = service.radioPlayer;
        final StationMapper state = event.second;
        switch (event.first) {
            case PLAY:
                player.replay();
                break;
            case PAUSE:
                player.pause();
                break;
            case SKIP:
                if (state.skipPossible) {
                    player.prepare();
                }
                break;
            case LIKE:
                player.stop();
                break;
            case DISLIKE:
                // As the player's dislike button: with no skip left the track stays.
                if (state.skipPossible) {
                    player.next();
                } else {
                    player.release();
                }
                break;
            case STOP:
                player.play();
                service.stopForegroundNotification(true);
                service.stopSelf();
                break;
        }
    }
}
