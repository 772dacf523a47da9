package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/** One station's queue, ratings and skips while it plays; StationSession2 is the real one. */
public interface Session {

    /** The session of no station: it plays nothing and ignores every call. */
    Session EMPTY = new Session() {
        @Override
        public StationDescriptor getStation() {
            return StationDescriptor.NONE;
        }

        @Override
        public void like() {
        }

        @Override
        public void dislike() {
        }

        @Override
        public void removeRating() {
        }

        @Override
        public void skip() {
        }

        @Override
        public void restartWithSettings(StationSettings settings) {
        }

        @Override
        public void start(String from, Observable2<PlayerState> playbackState, Supplier<Long> thresholdSupplier) {
        }

        @Override
        public void stop() {
        }

        @Override
        public Observable2<StationMapper> observeState() {
            return Subject.createDefault(StationMapper.EMPTY);
        }
    };

    StationDescriptor getStation();

    void like();

    void dislike();

    void removeRating();

    void skip();

    void restartWithSettings(StationSettings settings);

    void start(String from, Observable2<PlayerState> playbackState, Supplier<Long> thresholdSupplier);

    void stop();

    Observable2<StationMapper> observeState();
}
