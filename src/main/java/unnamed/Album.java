package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

/** An album a track is on. */
public final class Album implements Serializable {

    public static final Album EMPTY = new Album("", "", "");

    @Json(name = "id")
    public final String id;

    @Json(name = "title")
    public final String title;

    @Json(name = "coverUri")
    public final String coverUri;

    public Album(String id, String title, String coverUri) {
        this.id = id;
        this.title = title;
        this.coverUri = coverUri;
    }
}
