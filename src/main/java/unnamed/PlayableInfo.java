/*
 * Immutable serializable description of a playable item with id, name, optional extra and
 * timestamp, compared field by field.
 */
package unnamed;

import java.io.Serializable;

public final class PlayableInfo implements Serializable {

    private static final long serialVersionUID = 1156271321241842742L;
    /**
     * extra may be null, and equals and hashCode handle it null-safely, while id and name must be
     * non-null or both methods throw NullPointerException.
     */
    public static final PlayableInfo EMPTY = new PlayableInfo("", "", null, 0);

    public final String id;

    public final String name;

    public final String extra;

    public final long timestamp;

    public PlayableInfo(final String id, final String name, final String extra, final long timestamp) {
        this.id = id;
        this.name = name;
        this.extra = extra;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final PlayableInfo that = (PlayableInfo) o;
        if (timestamp != that.timestamp) return false;
        if (!id.equals(that.id)) return false;
        if (!name.equals(that.name)) return false;
        return extra != null ? extra.equals(that.extra) : that.extra == null;
    }

    @Override
    public final int hashCode() {
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        // Folds the 64-bit timestamp into 32 bits by XORing its halves; for 4294967297 both halves
        // are 1, so this term contributes 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
