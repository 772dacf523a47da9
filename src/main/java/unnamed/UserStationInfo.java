package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/** The user's personal station: not signed in, being made (percent done), or ready. */
public final class UserStationInfo {

    public enum Status {
        UNAUTHORIZED, PS_IN_PROGRESS, PS_READY
    }

    public final StationDescriptor personalStation;
    public final Status status;
    public final int progress;

    public UserStationInfo(StationDescriptor station, Status status, int progress) {
        this.personalStation = station;
        this.status = status;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return status + " " + progress + "% " + personalStation;
    }
}
