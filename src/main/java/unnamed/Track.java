/*
 * Serializable catalog track bound to JSON; its identity is the id alone, so equals and hashCode
 * ignore title, version, duration, albums and artists.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class Track implements Serializable {

    private static final long serialVersionUID = 4860984212967268977L;

    /**
     * Both lists start empty, so they are non-null when the JSON lacks these keys.
     */
    @Json(name = "albums")
    private final List<Album> albums = Collections.emptyList();

    @Json(name = "artists")
    public final List<Artist> artists = Collections.emptyList();

    @Json(name = "durationMs")
    public final long durationMs;

    @Json(name = "id")
    public final String id;

    @Json(name = "title")
    public final String title;

    @Json(name = "version")
    public final String version;

    @SuppressWarnings("unused")
    private Track() {
        this.durationMs = 0;
        this.id = "";
        this.title = "";
        this.version = "";
    }

    /**
     * Returns the first album, with Album.EMPTY as the fallback passed to
     * ListUtils.firstOrDefault.
     */
    public final Album getFirstAlbum() {
        return ListUtils.firstOrDefault(albums, Album.EMPTY);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Track track = (Track) o;
        if (!id.equals(track.id)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return id.hashCode();
    }

    @Override
    public final String toString() {
        // For id "42" and title "Song" this yields "42:[Song]".
        return id + ":" + "[" + title + "]";
    }

}
