package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * The station last chosen through StationStarter. While the trial runs, a user without a valid
 * subscription may go back to it but not switch to another; the player button forgets it.
 */
public final class CurrentStation {
    public static StationDescriptor descriptor;
}
