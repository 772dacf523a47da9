/*
 * Result of stationTracks: the JSON sequence array mapped to playlist items, plus the id of the
 * station they belong to.
 */
package ru.yandex.radio.sdk.internal.network.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.yandex.radio.sdk.model.item.PlaylistItemAbstract;
import ru.yandex.radio.sdk.model.station.StationId;

public class StationTracksResult {

    /**
     * Declared as the abstract PlaylistItemAbstract type. Gson cannot instantiate an abstract type
     * on its own, so the concrete items depend on how the parser is configured.
     */
    @SerializedName("sequence")
    private List<PlaylistItemAbstract> mPlaylistItems;

    @SerializedName("id")
    private StationId mStationId;

    public List<PlaylistItemAbstract> getPlaylistItems() {
        return mPlaylistItems;
    }

    public StationId getStationId() {
        return mStationId;
    }
}
