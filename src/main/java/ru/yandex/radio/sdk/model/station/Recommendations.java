/*
 * Pairs a dashboard id with a list of station descriptors. equals requires the exact same class
 * and checks both fields through vk.do__2. hashCode mixes the same two fields, in the same order,
 * with Arrays.hashCode, which accepts null entries.
 */
package ru.yandex.radio.sdk.model.station;

import java.util.Arrays;
import java.util.List;

import unnamed.vk;

public class Recommendations {
    private final String mDashboardId;

    private final List<StationDescriptor> mStations;

    public Recommendations(String dashboardId, List<StationDescriptor> stations) {
        mDashboardId = dashboardId;
        mStations = stations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Recommendations otherRecommendations = (Recommendations) o;
        return vk.do__2(mDashboardId, otherRecommendations.mDashboardId)
                && vk.do__2(mStations, otherRecommendations.mStations);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {mDashboardId, mStations});
    }

    @Override
    public String toString() {
        return "Recommendations{" +
                "mDashboardId='" + mDashboardId + '\'' +
                ", mStations=" + mStations +
                '}';
    }

    public String getDashboardId() {
        return mDashboardId;
    }

    /**
     * Returns the list this object holds, not a copy, so changes made through it also change what
     * equals and hashCode see.
     */
    public List<StationDescriptor> getStations() {
        return mStations;
    }
}
