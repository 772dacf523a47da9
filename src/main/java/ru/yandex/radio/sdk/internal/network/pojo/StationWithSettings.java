/*
 * Pairs a RadioStation with its RadioSettings as they appear in station listings, together with an
 * explanation text and a last-access date.
 */
package ru.yandex.radio.sdk.internal.network.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.yandex.radio.sdk.model.station.RadioSettings;
import ru.yandex.radio.sdk.model.station.RadioStation;

public class StationWithSettings {

    @SerializedName("explanation")
    public String explanation;

    /**
     * Defaults to time 0 (the epoch), so an absent key leaves a non-null date that sorts before
     * any real access. An explicit null in the JSON replaces it.
     */
    @SerializedName("lastAccess")
    public Date lastAccess = new Date(0L);

    @SerializedName("station")
    public RadioStation station;

    @SerializedName("settings")
    public RadioSettings settings;

    @Override
    public String toString() {
        // Needs station to be set. Only the station id and the settings are printed, so
        // explanation and lastAccess are left out.
        return "StationWithSettings{" +
                "stationId=" + station.getStationId() +
                ", settings=" + settings +
                '}';
    }
}
