/*
 * Bundles the current station, the place it was chosen from, the skip information and whether
 * skips are allowed into one immutable value. Equality and hash code cover all four fields.
 */
package ru.yandex.radio.sdk.model.station;

import ru.yandex.radio.sdk.model.SkipsInfo;

public class StationData {
    public final RadioStation currentStation;
    public final StationSource stationSource;
    public final SkipsInfo skips;
    public final boolean allowSkips;


    public StationData(RadioStation station, StationSource stationSource, SkipsInfo skips, boolean allowSkips) {
        this.currentStation = station;
        this.stationSource = stationSource;
        this.skips = skips;
        this.allowSkips = allowSkips;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final StationData that = (StationData) obj;

        // The station is compared through RadioStation.equals, which uses the id only. Two
        // snapshots of the same station with different settings are therefore equal. The station,
        // source and skips must be non-null here and in hashCode.
        return currentStation.equals(that.currentStation)
                && stationSource.equals(that.stationSource)
                && skips.equals(that.skips)
                && allowSkips == that.allowSkips;
    }

    @Override
    public int hashCode() {
        int result = currentStation.hashCode();

        result = 31 * result + stationSource.hashCode();
        result = 31 * result + skips.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + Boolean.valueOf(allowSkips).hashCode();

        return result;
    }

    @Override
    public String toString() {
        // Each field is printed on its own line.
        return "StationData{"
                + "\ncurrentStation=" + currentStation
                + "\nstationSource=" + stationSource
                + "\nskips=" + skips
                + "\nallowSkips=" + allowSkips
                + '}';
    }
}
