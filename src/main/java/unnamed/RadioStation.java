/*
 * Control surface for a radio station player: transport and track actions, volume, settings,
 * station changes, position, state and track streams, and a download-info provider.
 */
package unnamed;

import rx.Observable;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public interface RadioStation {
    void prepare();

    void play();

    void pause();

    void stop();

    void setVolume(float volume);

    void skipTrack();

    void replay();

    void release();

    void next();

    void setSettings(StationSettings settings);

    void changeStation(StationDescriptor stationDescriptor, String urls);

    long getPosition();

    Observable<PlayerStateEvent> observeState();

    Observable<StationMapper> observeTracks();

    TrackListProvider getTrackListProvider();
}
