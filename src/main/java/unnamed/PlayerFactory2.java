/*
 * Creates a QueueListener for the given station descriptor.
 */
package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public interface PlayerFactory2 {

    QueueListener createPlayer(StationDescriptor descriptor);

}
