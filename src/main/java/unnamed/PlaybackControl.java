package unnamed;

/** Plays the current item of a queue through one engine (DefaultPlaybackControl). */
public interface PlaybackControl {

    DownloadInfoSource getDownloadInfoSource();

    Observable2<PlayerStateEvent> getStateEvents();

    void setVolume(float volume);

    void start(Observable2<QueuePair> queueState);

    void play();

    void togglePlayback();

    void pause();

    void stop();

    long getPosition();
}
