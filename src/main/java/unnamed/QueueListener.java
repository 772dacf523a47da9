/*
 * Player control for one station descriptor; start receives the player state stream and a position
 * supplier, and getMapper exposes StationMapper updates. EMPTY is a no-op implementation.
 */
package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public interface QueueListener {

    /**
     * Every control method does nothing, getDescriptor returns StationDescriptor.NONE and
     * getMapper returns EventSources.createCompleted, so EMPTY can be held wherever a listener is
     * required.
     */
    QueueListener EMPTY = new QueueListener() {

        @Override
        public final void reset() {
        }

        @Override
        public final StationDescriptor getDescriptor() {
            return StationDescriptor.NONE;
        }

        @Override
        public final void setRadioSettings(StationSettings settings) {
        }

        @Override
        public final void start(String trackId, Observable2<PlayerState> stateObservable, ValueSupplier<Long> positionSupplier) {
        }

        @Override
        public final void stop() {
        }

        @Override
        public final EventSource<StationMapper> getMapper() {
            return EventSources.createCompleted();
        }

        @Override
        public final void pause() {
        }

        @Override
        public final void resume() {
        }

        @Override
        public final void release() {
        }

    };

    void reset();

    StationDescriptor getDescriptor();

    void setRadioSettings(StationSettings settings);

    void start(String trackId, Observable2<PlayerState> stateObservable, ValueSupplier<Long> positionSupplier);

    void stop();

    EventSource<StationMapper> getMapper();

    void pause();

    void resume();

    void release();

}
