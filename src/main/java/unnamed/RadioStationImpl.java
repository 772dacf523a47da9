/*
 * Adapts a TrackPlayer to RadioStation. Both streams are bridged once in the constructor and the
 * same instances go to every caller; observeTracks gives the playback-states stream and
 * observeState the state stream. Each action forwards to one player call, not always the one of
 * the same name: skipTrack pauses, replay resumes, pause skips the track, stop likes it, release
 * dislikes it, prepare stops playback, next toggles the like and play starts the default station.
 */
package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import rx.Observable;

public class RadioStationImpl implements RadioStation {

    private final TrackPlayer player;
    private final Observable<StationMapper> playerStateStream;
    private final Observable<PlayerStateEvent> trackStream;
    private final TrackListProvider trackListProviderImpl;

    public RadioStationImpl(TrackPlayer player) {
        this.player = player;
        playerStateStream = ObservableBridge.observableFrom(player.getPlaybackStates());
        trackStream = ObservableBridge.observableFrom(player.getStateStream());
        // The track list provider reads download info from the player's queue.
        trackListProviderImpl = new TrackListProvider(player.getQueue());
    }

    @Override
    public final Observable<PlayerStateEvent> observeState() {
        return this.trackStream;
    }

    @Override
    public final void skipTrack() {
        this.player.pause();
    }

    @Override
    public final void replay() {
        this.player.resume();
    }

    @Override
    public final Observable<StationMapper> observeTracks() {
        return this.playerStateStream;
    }

    @Override
    public final void setVolume(float volume) {
        this.player.setVolume(volume);
    }

    @Override
    public final void setSettings(StationSettings settings) {
        // Settings go to the player's repeat-mode setter.
        this.player.setRepeatMode(settings);
    }

    @Override
    public final void changeStation(StationDescriptor stationDescriptor, String urls) {
        this.player.startStation(stationDescriptor, urls);
    }

    @Override
    public final void pause() {
        this.player.skipTrack();
    }

    @Override
    public final void stop() {
        this.player.likeTrack();
    }

    @Override
    public final long getPosition() {
        return this.player.getPosition();
    }

    @Override
    public final void play() {
        this.player.startDefaultStation();
    }

    @Override
    public final void release() {
        this.player.dislikeTrack();
    }

    @Override
    public final TrackListProvider getTrackListProvider() {
        return this.trackListProviderImpl;
    }

    @Override
    public final void prepare() {
        this.player.stopPlayback();
    }
    @Override
    public final void next() {
        this.player.toggleLike();
    }
}
