package unnamed;

/**
 * Click and long-click callbacks for a station row.
 */
public interface StationListener {
    void onStationClick(FatStationDescriptor station);

    void onStationLongClick(FatStationDescriptor station);
}
