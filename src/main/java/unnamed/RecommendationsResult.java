/*
 * Dashboard payload holding a dashboard id and the recommended stations; StationRepository2 sorts
 * them by last access and builds a DashboardResult.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.List;

public class RecommendationsResult {

    @Json(name = "dashboardId")
    public String dashboardId;

    @Json(name = "stations")
    public List<StationWithSettings> stationWithSettings;

    @Override
    public String toString() {
        return "RecommendationsResult{" +
                "dashboardId='" + dashboardId + '\'' +
                ", stationWithSettings=" + stationWithSettings +
                '}';
    }
}
