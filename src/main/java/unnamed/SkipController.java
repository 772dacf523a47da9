/*
 * Contract for limiting track skips. start and stop bracket a session, trySkip reports whether a
 * skip is allowed (SkipControllerImpl also records it), and skipsEvents publishes SkipsInfo
 * updates.
 */
package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.sdk.model.SkipsInfo;

public interface SkipController {
    void start();

    void stop();

    boolean trySkip();

    Observable2<SkipsInfo> skipsEvents();

    class Factory {
        /**
         * Used for StationDescriptor.NONE: it never allows a skip and returns
         * Subject.createCompleted() as its event stream.
         */
        public static final SkipController NO_OP = new SkipController() {
            @Override
            public final void start() {
            }

            @Override
            public final void stop() {
            }

            @Override
            public final boolean trySkip() {
                return false;
            }

            @Override
            public final Observable2<SkipsInfo> skipsEvents() {
                return Subject.createCompleted();
            }
        };

        public static SkipController create(AppConfig appConfig,
                                            StationDescriptor descriptor,
                                            SkipsStore skipsStore) {
            // Compared with equals, so any descriptor equal to NONE gets NO_OP.
            return descriptor.equals(StationDescriptor.NONE) ? NO_OP : new SkipControllerImpl(appConfig, skipsStore);
        }
    }
}
