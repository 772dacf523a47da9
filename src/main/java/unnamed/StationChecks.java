package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * The screens' tests of user (personal) stations. A user station's id is the type "user" with the
 * owner's uid as its tag, as StationRepository and StationListPresenter build it.
 */
public final class StationChecks {
    private static final String USER_TYPE = "user";

    private StationChecks() {
    }

    /** The station type of users' personal stations. */
    public static boolean isUserStation(Station station) {
        return USER_TYPE.equals(station.id);
    }

    public static boolean isUserType(StationDescriptor station) {
        return USER_TYPE.equals(station.id().type);
    }

    /** True for the user's own personal station. */
    public static boolean isOwnedBy(StationDescriptor station, User user) {
        return isUserType(station) && user != null
                && station.id().tag.equals(user.getRadioAccount().uid);
    }
}
