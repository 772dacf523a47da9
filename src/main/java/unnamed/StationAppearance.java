/*
 * Display data for a station, made of its descriptor, name and icon, with value equality over all
 * three.
 */
package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public final class StationAppearance {
    public final StationDescriptor station;

    public final String name;

    public final Image icon;

    /**
     * Takes the name and icon from the descriptor itself; StationsStore uses this form for both
     * its defaults and its resets.
     */
    public StationAppearance(final StationDescriptor descriptor) {
        this(descriptor, descriptor.name(), descriptor.icon());
    }

    public StationAppearance(final StationDescriptor station, final String name, final Image icon) {
        this.station = station;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Shared placeholder built from StationDescriptor.NONE.
     */
    public static final StationAppearance EMPTY = new StationAppearance(StationDescriptor.NONE);

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StationAppearance that = (StationAppearance) o;

        // Each field is dereferenced, so equals and hashCode throw NullPointerException if name or
        // icon is null.
        if (!station.equals(that.station)) return false;
        if (!name.equals(that.name)) return false;
        return icon.equals(that.icon);
    }

    @Override
    public final int hashCode() {
        // Folds the three field hashes with the multiplier 31, consistent with equals.
        int result = station.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + icon.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "StationAppearance{" +
                "station=" + station +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                '}';
    }
}
