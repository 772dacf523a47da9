package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.media.service.MusicService;
import rx.functions.Action1;

/**
 * Puts the playing station's name into the media session; when no station plays any more, the
 * service takes its notification away and stops.
 */
public final class StationInfoConsumer implements Action1<StationDescriptor> {
    private final MusicService service;

    public StationInfoConsumer(MusicService service) {
        this.service = service;
    }

    @Override
    public void call(StationDescriptor station) {
        if (StationDescriptor.NONE.equals(station)) {
            service.stopForegroundNotification(true);
            service.stopSelf();
            return;
        }
        service.stationInfo = station;
        if (service.mediaSession != null) {
            service.mediaSession.setMetadata(MusicService.buildMetadata(service.currentTrack, station).build());
        }
    }
}
