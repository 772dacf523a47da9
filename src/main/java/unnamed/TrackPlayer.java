package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * Controls radio station playback, ratings and volume, and exposes playback and state streams.
 */
public interface TrackPlayer {
    DownloadInfoSource getQueue();

    void toggleLike();

    void setRepeatMode(StationSettings repeat);

    void startDefaultStation();

    void startStation(StationDescriptor descriptor, String from);

    Observable2<StationMapper> getPlaybackStates();

    void skipTrack();

    Observable2<PlayerStateEvent> getStateStream();

    void likeTrack();

    long getPosition();

    void dislikeTrack();

    void setVolume(float volume);

    void pause();

    void resume();

    void stopPlayback();
}
