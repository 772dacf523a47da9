/*
 * Describes a radio station read from JSON through Gson field names: an id, an optional parent id,
 * a name, an icon, restrictions, settings and a list of child stations that forms a tree. Equality
 * and hashing use the station id alone, so two descriptors with equal ids compare equal whatever
 * their other fields hold. NONE is a shared sentinel. copy and overwrite move field references, so
 * a copy is shallow.
 */
package ru.yandex.radio.sdk.model.station;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class StationDescriptor implements Serializable {

    /**
     * NONE is an anonymous subclass with a fixed toString. Its id stays StationId.NONE, so equals
     * matches it with any descriptor whose id equals StationId.NONE, while a == test matches only
     * this instance.
     */
    public static final StationDescriptor NONE = new StationDescriptor() {
        @Override
        public final String toString() {
            return "NoneRadioStation";
        }
    };

    static {
        // Static initializers run in textual order, so NONE already exists when its icon is set
        // here.
        NONE.mIcon = Icon.NONE;
    }

    /**
     * Gson builds instances through the implicit no-argument constructor, so a JSON object without
     * "id" keeps StationId.NONE here.
     */
    @SerializedName("id")
    private StationId mStationId = StationId.NONE;

    @SerializedName("parentId")
    private StationId mParentId = null;

    @SerializedName("name")
    private String mName;

    @SerializedName("icon")
    private Icon mIcon;

    private RadioSettings mSettings;

    @SerializedName("restrictions")
    private SettingsRestrictions mStationRestrictions;

    private List<StationDescriptor> mChildStations = new LinkedList<>();

    @SerializedName("idForFrom")
    private String mIdForFrom;

    public static StationDescriptor copy(StationDescriptor stationDescriptor) {
        StationDescriptor result = new StationDescriptor();
        overwrite(result, stationDescriptor);
        return result;
    }

    public static void overwrite(
            StationDescriptor destination,
            StationDescriptor overwriter
    ) {
        destination.mStationId = overwriter.mStationId;
        destination.mParentId = overwriter.mParentId;
        destination.mName = overwriter.mName;
        destination.mIcon = overwriter.mIcon;
        destination.mSettings = overwriter.mSettings;
        destination.mStationRestrictions = overwriter.mStationRestrictions;
        // The child list is shared, not copied: after this line, addChildStation on either
        // descriptor changes both.
        destination.mChildStations = overwriter.mChildStations;
        destination.mIdForFrom = overwriter.mIdForFrom;
    }

    public StationId getStationId() {
        return mStationId;
    }

    public StationId getParentId() {
        return mParentId;
    }

    public String getName() {
        return mName;
    }

    public SettingsRestrictions getStationRestrictions() {
        return mStationRestrictions;
    }

    public String getIdForFrom() {
        return mIdForFrom;
    }

    public Icon getIcon() {
        return mIcon;
    }

    public RadioSettings getSettings() {
        return mSettings;
    }

    public void setSettings(final RadioSettings settings) {
        mSettings = settings;
    }

    public List<StationDescriptor> getChildStations() {
        return mChildStations;
    }

    public void setChildStations(final List<StationDescriptor> childStations) {
        mChildStations = childStations;
    }

    public void addChildStation(final StationDescriptor stationDescriptor) {
        mChildStations.add(stationDescriptor);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StationDescriptor)) {
            return false;
        }
        return ((StationDescriptor) o).getStationId().equals(mStationId);
    }

    @Override
    public int hashCode() {
        return getStationId().hashCode();
    }

    @Override
    public String toString() {
        return "StationDescriptor{" +
                "mStationId=" + mStationId +
                ", mParentId=" + mParentId +
                ", mSettings=" + mSettings +
                '}';
    }
}
