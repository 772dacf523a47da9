/*
 * Wraps a station descriptor together with a list of child stations, forming one parent-child
 * level.
 */
package unnamed;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

final public class FatStationDescriptor implements Serializable {
    private static final long serialVersionUID = 2789380146531967759L;

    public final StationDescriptor station;

    /**
     * Filled in after construction by whoever groups children under their parent; it takes no part
     * in equals or hashCode.
     */
    public final List<FatStationDescriptor> childStations = new LinkedList<>();

    public FatStationDescriptor(StationDescriptor station) {
        this.station = station;
    }

    /**
     * Equality and hashing use only the wrapped station, so two wrappers of the same station are
     * equal whatever their children.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FatStationDescriptor that = (FatStationDescriptor) o;

        return station.equals(that.station);

    }

    @Override
    public final int hashCode() {
        return station.hashCode();
    }

    @Override
    public final String toString() {
        return "FatStationDescriptor{" +
                "station=" + station +
                ", childStations=" + childStations +
                '}';
    }
}
