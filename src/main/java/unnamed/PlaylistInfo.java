package unnamed;

import com.squareup.moshi.Json;

/** The user's playlist of the tracks liked on the radio. */
public final class PlaylistInfo {

    @Json(name = "uid")
    public final String uid;

    @Json(name = "tracksCount")
    public final int tracksCount;

    @Json(name = "exists")
    public final boolean exists;

    public PlaylistInfo(String uid, int tracksCount, boolean exists) {
        this.uid = uid;
        this.tracksCount = tracksCount;
        this.exists = exists;
    }
}
