package unnamed;

/**
 * Playback entry point: start with a queue stream, then stop to release it.
 */
public interface PlaybackControl {

    DownloadInfoSource getDownloadInfoSource();

    Observable2<PlayerStateEvent> getStateEvents();

    /**
     * Sets the volume of current playable
     */
    void setVolume(float volume);

    /**
     * Start or replacing playback
     */
    void start(Observable2<QueuePair> future);

    void play();

    void togglePlayback();

    void pause();

    void stop();

    long getPosition();
}
