package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import ru.yandex.radio.media.service.MusicService;
import rx.functions.Action1;

/**
 * Shows a new track in the media session and the notification, then loads its cover on the
 * service's worker thread and hands it to the session and the notification.
 */
public final class TrackChangeConsumer implements Action1<PlayableAd> {
    private static final int COVER_SIZE = 300;

    private final MusicService service;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TrackChangeConsumer(MusicService service) {
        this.service = service;
    }

    @Override
    public void call(PlayableAd track) {
        service.currentTrack = track;
        if (service.mediaSession == null) {
            return;
        }
        service.mediaSession.setMetadata(MusicService.buildMetadata(track, service.stationInfo).build());
        service.notificationBuilder.setTrack(track).setLargeIcon(null);
        PlayerStateConsumer.showNotification(service, service.radioPlayer.observeState().toBlocking().first().playWhenReady);

        // PlayableInfo.extra is the cover's address.
        final String cover = track.getInfo().extra;
        if (TextUtils.isEmpty(cover)) {
            return;
        }
        service.executor.submit(() -> {
            try {
                final Bitmap albumArt = Glide.with(service).load(ImageUrlBuilder.withSize(cover, COVER_SIZE))
                        .asBitmap().into(COVER_SIZE, COVER_SIZE).get();
                mainHandler.post(() -> {
                    if (service.currentTrack == track && service.mediaSession != null) {
                        service.updateAlbumArt(albumArt);
                        service.notificationBuilder.setLargeIcon(albumArt);
                        PlayerStateConsumer.showNotification(service, service.radioPlayer.observeState().toBlocking().first().playWhenReady);
                    }
                });
            } catch (Exception e) {
                Logger.warn(e, "no cover for %s", cover);
            }
        });
    }
}
