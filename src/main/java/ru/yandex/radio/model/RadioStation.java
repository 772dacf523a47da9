/*
 * Models a radio station: its id, optional parent id, name, icon, settings, restrictions, child
 * stations, an explanation text and an id for from. Identity is the station id alone. copy and
 * overwrite move field references between instances without duplicating them.
 */
package ru.yandex.radio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import ru.yandex.radio.model.settings.RadioSettings;
import ru.yandex.radio.model.settings.SettingsRestrictions;

import unnamed.afe;
import unnamed.aff;
import unnamed.ul;

public class RadioStation implements Serializable {
    /**
     * NONE is an anonymous subclass, but equals uses instanceof. It therefore still equals any
     * station whose id is StationId.NONE, such as copy(NONE).
     */
    public static final RadioStation NONE = new RadioStation() {
        @Override
        public final String toString() {
            return "NoneRadioStation";
        }
    };

    static {
        // This runs after NONE is constructed and gives it Icon.NONE instead of a null icon.
        NONE.mIcon = Icon.NONE;
    }

    @SerializedName("id")
    @aff(if__2 = true)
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

    /**
     * The list starts empty, so addChildStation works on a fresh instance; setChildStations or
     * overwrite can replace it with a shared list.
     */
    @afe
    private List<RadioStation> mChildStations = new LinkedList<>();

    private String mExplanation;

    @SerializedName("idForFrom")
    private String mIdForFrom;

    public RadioStation() {
    }

    /**
     * The copy is always a plain RadioStation, so NONE's toString override is not carried over.
     */
    public static RadioStation copy(RadioStation another) {
        RadioStation instance = new RadioStation();
        RadioStation.overwrite(instance, another);

        return instance;
    }

    /**
     * This is a shallow assignment: afterwards who shares from's child list, settings, icon and
     * restrictions. An addChildStation on either one is seen by the other.
     */
    public static void overwrite(RadioStation who, RadioStation from) {
        who.mStationId = from.mStationId;
        who.mParentId = from.mParentId;
        who.mName = from.mName;
        who.mIcon = from.mIcon;
        who.mSettings = from.mSettings;
        who.mStationRestrictions = from.mStationRestrictions;
        who.mChildStations = from.mChildStations;
        who.mExplanation = from.mExplanation;
        who.mIdForFrom = from.mIdForFrom;
    }

    /* Publics */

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

    public void addChildStation(RadioStation station) {
        mChildStations.add(station);
    }

    /**
     * Name, settings and children are ignored, so two stations with the same id but different
     * names are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RadioStation && ((RadioStation) o).getStationId().equals(mStationId);
    }

    @Override
    public int hashCode() {
        return getStationId().hashCode();
    }

    @Override
    public String toString() {
        return ul.do__3(this)
                 .do__6("\nid", mStationId)
                 .do__6("\nparentId", mParentId)
                 .do__6("\nsettings", mSettings)
                 .toString();
    }
}
