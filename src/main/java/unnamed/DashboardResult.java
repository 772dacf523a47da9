/*
 * Serializable value holding a dashboard id and its station descriptors, compared by both fields;
 * EMPTY is a shared instance with no stations.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public class DashboardResult implements Serializable {

    /**
     * Pins the serialization version, so stored instances keep deserializing after class changes
     * that leave the fields compatible.
     */
    private static final long serialVersionUID = 373206099023972242L;

    public static final DashboardResult EMPTY = new DashboardResult("", Collections.emptyList());

    public final String dashboardId;
    public final List<StationDescriptor> stations;

    public DashboardResult(String dashboardId, List<StationDescriptor> stations) {
        this.dashboardId = dashboardId;
        this.stations = stations;
    }

    /**
     * Both fields are dereferenced without null checks, so a null dashboardId or stations list
     * throws NullPointerException here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final DashboardResult that = (DashboardResult) o;

        if (!dashboardId.equals(that.dashboardId)) return false;
        return stations.equals(that.stations);
    }

    @Override
    public int hashCode() {
        int result = dashboardId.hashCode();
        result = 31 * result + stations.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Recommendations{" +
                "dashboardId='" + dashboardId + '\'' +
                ", mStations=" + stations +
                '}';
    }
}
