/*
 * Describes a radio station: its id, parent id, name, icon, restrictions, settings, explanation,
 * child stations and idForFrom. Equality and hash code depend only on the station id, so the other
 * fields can change without altering identity. copy and overwrite move field references from one
 * station to another rather than cloning them, so a copy shares its child list, icon, settings and
 * restrictions with the source. NONE is a placeholder station with the empty id and the empty
 * icon.
 */
package ru.yandex.radio.sdk.model.station;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class RadioStation implements Serializable {

    /**
     * NONE is an anonymous subclass, but equals uses instanceof, so NONE still equals any station
     * whose id equals StationId.NONE.
     */
    public static final RadioStation NONE = new RadioStation() {
        @Override
        public final String toString() {
            return "NoneRadioStation";
        }
    };

    static {
        // Only the placeholder gets Icon.NONE here; other stations keep a null icon until JSON
        // sets one.
        NONE.mIcon = Icon.NONE;
    }

    /**
     * The default StationId.NONE gives equals and hashCode an id to work with when the JSON has no
     * "id" key.
     */
    @SerializedName("id")
    private StationId mStationId = StationId.NONE;

    @SerializedName("parentId")
    private StationId mParentId = null;

    @SerializedName("name")
    private String mName;

    @SerializedName("icon")
    private Icon mIcon;

    @SerializedName("restrictions")
    private SettingsRestrictions mStationRestrictions;

    /**
     * The list starts empty so that addChildStation works at once; after setChildStations, adding
     * depends on the list that was passed in.
     */
    private List<RadioStation> mChildStations = new LinkedList<>();

    private RadioSettings mSettings;

    private String mExplanation;

    @SerializedName("idForFrom")
    private String mIdForFrom;

    public RadioStation() {
    }

    /**
     * The copy shares references with the original, so adding a child to the copy's list also adds
     * it to the original's list.
     */
    public static RadioStation copy(final RadioStation other) {
        final RadioStation result = new RadioStation();
        overwrite(result, other);
        return result;
    }

    /**
     * All nine fields are assigned by reference, so dst ends up sharing every mutable object,
     * including the child list, with src.
     */
    public static void overwrite(final RadioStation dst, final RadioStation src) {
        dst.mStationId = src.mStationId;
        dst.mParentId = src.mParentId;
        dst.mName = src.mName;
        dst.mIcon = src.mIcon;
        dst.mSettings = src.mSettings;
        dst.mStationRestrictions = src.mStationRestrictions;
        dst.mChildStations = src.mChildStations;
        dst.mExplanation = src.mExplanation;
        dst.mIdForFrom = src.mIdForFrom;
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

    public void setSettings(RadioSettings settings) {
        mSettings = settings;
    }

    public String getExplanation() {
        return mExplanation;
    }

    public void setExplanation(String explanation) {
        mExplanation = explanation;
    }

    public List<RadioStation> getChildStations() {
        return mChildStations;
    }

    public void setChildStations(List<RadioStation> childStations) {
        mChildStations = childStations;
    }

    public void addChildStation(RadioStation childStation) {
        mChildStations.add(childStation);
    }

    @Override
    public boolean equals(final Object obj) {
        // A null argument or a non-station returns false, and subclasses such as NONE are compared
        // by id like any other station.
        if (!(obj instanceof RadioStation)) {
            return false;
        }
        // Stations with id artist:24891 are equal even when their names or settings differ.
        return ((RadioStation) obj).getStationId().equals(mStationId);
    }

    @Override
    public int hashCode() {
        return getStationId().hashCode();
    }

    @Override
    public String toString() {
        // Only the id, parent id and settings are printed.
        return "RadioStation{"
                + "mStationId=" + mStationId
                + ", mParentId=" + mParentId
                + ", mSettings=" + mSettings
                + '}';
    }

}
