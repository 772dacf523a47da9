package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import rx.Observable;

/**
 * Adapts a TrackPlayer to RadioStation. Each method forwards to exactly one player call.
 */
public class RadioStationImpl implements RadioStation {

    private final TrackPlayer station;
    private final Observable<StationMapper> playerStateStream;
    private final Observable<PlayerStateEvent> trackStream;
    private final TrackListProvider trackListProviderImpl;

    public RadioStationImpl(TrackPlayer station) {
        this.station = station;
        // Streams are wrapped once here, so every caller receives the same wrapped instances.
        playerStateStream = ObservableBridge.observableFrom(station.getPlaybackStates());
        trackStream = ObservableBridge.observableFrom(station.getStateStream());
        // The track list provider reads the player's queue, which is captured at construction.
        trackListProviderImpl = new TrackListProvider(station.getQueue());
    }

    @Override
    public final Observable<PlayerStateEvent> observeState() {
        return this.trackStream;
    }

    @Override
    public final void skipTrack() {
        this.station.pause();
    }

    @Override
    public final void replay() {
        this.station.resume();
    }

    @Override
    public final Observable<StationMapper> observeTracks() {
        return this.playerStateStream;
    }

    @Override
    public final void setVolume(float volume) {
        this.station.setVolume(volume);
    }

    @Override
    public final void setSettings(StationSettings settings) {
        this.station.setRepeatMode(settings);
    }

    @Override
    public final void changeStation(StationDescriptor stationDescriptor, String urls) {
        this.station.startStation(stationDescriptor, urls);
    }

    @Override
    public final void pause() {
        this.station.skipTrack();
    }

    @Override
    public final void stop() {
        this.station.likeTrack();
    }

    @Override
    public final long getPosition() {
        return this.station.getPosition();
    }

    @Override
    public final void play() {
        this.station.startDefaultStation();
    }

    @Override
    public final void release() {
        this.station.dislikeTrack();
    }

    @Override
    public final TrackListProvider getTrackListProvider() {
        return this.trackListProviderImpl;
    }

    @Override
    public final void prepare() {
        this.station.stopPlayback();
    }
    @Override
    public final void next() {
        this.station.toggleLike();
    }
}
