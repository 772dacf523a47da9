/*
 * Contract for one playback engine: take a playable, pause, resume, set the volume, release, and
 * report the position and state events.
 */
package unnamed;

public interface PlayerEngine {

    /**
     * EMPTY does nothing and reports position 0, and each call to getStateEvents returns a fresh
     * subject with no events. Callers can therefore hold it in place of null.
     */
    PlayerEngine EMPTY = new PlayerEngine() {
        @Override
        public Observable2<PlayerStateEvent> getStateEvents() {
            return Subject.create();
        }

        @Override
        public void setVolume(float volume) {
            //noop
        }

        @Override
        public void start(PlayableAd playable) {
            //noop
        }

        @Override
        public void pause() {
            //noop
        }

        @Override
        public void resume() {
            //noop
        }

        @Override
        public void release() {
            //noop
        }

        @Override
        public long getPosition() {
            return 0;
        }
    };

    Observable2<PlayerStateEvent> getStateEvents();

    void setVolume(float volume);

    void start(PlayableAd playable);

    void pause();

    void resume();

    void release();

    long getPosition();

    /**
     * PREPARING covers the wait after a data source is set and before the player reports ready.
     */
    enum PlaybackState {
        IDLE, PREPARING, BUFFERING, READY, COMPLETED, ERROR
    }
}
