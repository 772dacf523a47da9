package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/** Makes the session of a station. */
public interface SessionFactory {

    Session createSession(StationDescriptor station);
}
