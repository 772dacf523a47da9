package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

/** A performer of a track. */
public final class Artist implements Serializable {

    @Json(name = "name")
    public final String name;

    public Artist(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
