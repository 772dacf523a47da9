/*
 * Adapts a catalog Track into a PlayableAd of type CATALOG and builds its PlayableInfo once, at
 * construction. Equality and hashing delegate to the wrapped track.
 */
package unnamed;

import android.text.TextUtils;

public class CatalogTrack implements PlayableAd {

    public final Track track;

    public final PlayableInfo info;

    public CatalogTrack(Track track) {
        this.track = track;

        final String title;
        // For example, title "Song" with version "Live" gives "Song (Live)". An empty or null
        // version leaves the title unchanged.
        if (!TextUtils.isEmpty(track.version)) {
            title = String.format("%s (%s)", track.title, track.version);
        } else {
            title = track.title;
        }

        // The subtitle joins the artist names with ", ", so artists A and B give "A, B". The cover
        // comes from the first album the track reports.
        this.info = new PlayableInfo(title,
                TextUtils.join(", ", ListUtils.map(Artist::getName, track.artists)),
                track.getFirstAlbum().coverUri,
                track.durationMs);
    }

    @Override
    public final PlayableAdType getType() {
        return PlayableAdType.CATALOG;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CatalogTrack that = (CatalogTrack) o;

        return track.equals(that.track);
    }

    @Override
    public int hashCode() {
        return track.hashCode();
    }

    @Override
    public final PlayableInfo getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "CT:" + track.toString();
    }
}
