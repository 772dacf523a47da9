/*
 * Keeps one event subject per station tag, so settings registered for a station reach every
 * session observing that tag.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {

    private final Map<TypeTag, Subject<StationSettings>> listeners = new HashMap<>();

    final Scheduler scheduler;
    final Subject<StationSettings> getOrCreateListeners(TypeTag stationTag) {
        // Lookup and insertion happen under one lock, so two callers never create separate
        // subjects for the same tag.
        synchronized (listeners) {
            final Subject<StationSettings> result;
            if (listeners.containsKey(stationTag)) {
                result = listeners.get(stationTag);
            } else {
                result = Subject.create();
                listeners.put(stationTag, result);
            }
            return result;
        }
    }


    ListenerRegistry(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public final void register(TypeTag stationTag, StationSettings stationSettings) {
        getOrCreateListeners(stationTag).onEvent(stationSettings);
    }


}
