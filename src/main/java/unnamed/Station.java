package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

/** A station type of the catalogue, such as genres or moods. */
public final class Station implements Serializable {

    @Json(name = "id")
    public final String id;

    @Json(name = "name")
    public final String name;

    public Station(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Types are the same by id: a type handed on through an Intent is a copy of the listed one. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Station && id.equals(((Station) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id + ":" + name;
    }
}
