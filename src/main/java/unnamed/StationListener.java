package unnamed;

/**
 * The host of a station list: StationTypesFragment reports the chosen station type, StationsFragment
 * a station to play (a leaf or the header) or a parent station whose children are to be shown. Each
 * host implements the calls of the lists it holds.
 */
public interface StationListener {
    default void onStationChosen(Station station) {
    }

    default void onStationSelected(FatStationDescriptor station) {
    }

    default void onStationTuneRequested(FatStationDescriptor station) {
    }
}
