/*
 * Holds a recommendations response as Gson reads it: the "stations" array fills the
 * station-with-settings list and "dashboardId" fills the dashboard id. The constructor lets code
 * build one directly, and toString prints both fields.
 */
package ru.yandex.radio.sdk.internal.network.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendationsResult {
    @SerializedName("stations")
    public final List<StationWithSettings> mStationWithSettings;

    @SerializedName("dashboardId")
    public final String mDashboardId;

    public RecommendationsResult(String dashboardId, List<StationWithSettings> stationWithSettings) {
        mDashboardId = dashboardId;
        mStationWithSettings = stationWithSettings;
    }

    @Override
    public String toString() {
        return "RecommendationsResult{" +
                "mDashboardId='" + mDashboardId + '\'' +
                ", mStationWithSettings=" + mStationWithSettings +
                '}';
    }
}
