/*
 * Identifies a station type by an id with a display name and parses it from colon-separated text.
 * It also supplies a predicate that selects stations of that type. Equality and hashing use the id
 * only.
 */
package ru.yandex.radio.model;

import com.google.common.base.Joiner;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.uo;

public class StationTypeId implements Serializable {

    public static final String SEPARATOR = ":";

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    /**
     * Same parsing as StationId: the first two colon-separated parts. A missing second part gives
     * an empty name.
     */
    public static StationTypeId fromString(String typeId) {
        // Without a limit, split drops trailing empty parts. "a:b:c" yields id a and name b, and
        // an empty input yields an empty id.
        String[] typeIdParts = typeId.split(SEPARATOR);
        return new StationTypeId(typeIdParts[0], typeIdParts.length > 1 ? typeIdParts[1] : "");
    }

    /**
     * Matches a station when its StationId type equals this type's id; the type's name plays no
     * part.
     */
    public final static class StationTypePredicate implements uo<RadioStation> {
        private final StationTypeId mType;

        public StationTypePredicate(StationTypeId type) {
            mType = type;
        }

        @Override
        public final boolean apply(RadioStation station) {
            return station.getStationId().getType().equals(mType.getId());
        }
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public StationTypeId() {
        this("");
    }

    public StationTypeId(String id) {
        this(id, "");
    }

    public StationTypeId(String id, String name) {
        mId = id;
        mName = name;
    }

    /* Override methods */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StationTypeId that = (StationTypeId) o;

        // The name is ignored: an instance with id a and name B equals one built from the id a
        // alone.
        return mId.equals(that.mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }

    @Override
    public String toString() {
        return Joiner.do__2(SEPARATOR).do__5().join(mId, mName);
    }
}
