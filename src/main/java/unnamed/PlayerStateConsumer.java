package unnamed;

import ru.yandex.radio.media.service.MusicService;
import rx.functions.Action1;

/**
 * Shows the player's state in the media session and the notification: while the player means to
 * play, the service holds audio focus and a wake lock and stays in the foreground; paused, it
 * leaves the foreground and keeps the notification with a play button.
 */
public final class PlayerStateConsumer implements Action1<PlayerStateEvent> {
    private final MusicService service;
    private MusicService.PlaybackState shown;

    public PlayerStateConsumer(MusicService service) {
        this.service = service;
    }

    private static MusicService.PlaybackState toPlaybackState(PlayerStateEvent event) {
        switch (event.state) {
            case ERROR:
                return MusicService.PlaybackState.STOPPED;
            case READY:
                return event.playWhenReady ? MusicService.PlaybackState.PLAYING : MusicService.PlaybackState.PAUSED;
            default:
                // Loading, or between two tracks.
                return event.playWhenReady ? MusicService.PlaybackState.CONNECTING : MusicService.PlaybackState.PAUSED;
        }
    }

    /** Posts the service's notification again, in the foreground or not. */
    public static void showNotification(MusicService service, boolean foreground) {
        service.startForegroundNotification(service.notificationBuilder.build());
        if (!foreground) {
            service.stopForegroundNotification(false);
        }
    }

    @Override
    public void call(PlayerStateEvent event) {
        final MusicService.PlaybackState state = toPlaybackState(event);
        if (state == shown || service.mediaSession == null) {
            return;
        }
        shown = state;
        service.mediaSession.setPlaybackState(service.buildPlaybackState(state));
        final boolean playing = state == MusicService.PlaybackState.PLAYING || state == MusicService.PlaybackState.CONNECTING;
        service.notificationBuilder.setActions(MusicService.MediaAction.DISLIKE,
                playing ? MusicService.MediaAction.PAUSE : MusicService.MediaAction.PLAY,
                MusicService.MediaAction.LIKE, MusicService.MediaAction.SKIP);
        if (playing) {
            if (!service.audioFocusManager.focusHelper.hasFocus) {
                service.audioFocusManager.focusHelper.requestFocus();
            }
            service.wakeLock.acquire();
        } else {
            service.releaseWakeLock();
        }
        showNotification(service, playing);
    }
}
