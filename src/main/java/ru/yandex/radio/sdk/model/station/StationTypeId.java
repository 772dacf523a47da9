/*
 * Names a station type by an id and a display name, and adds a mutable "new" flag that is not read
 * from an annotated key. Equality and hash code use the id alone. StationTypePredicate tests
 * whether a station's id type matches a given type id.
 */
package ru.yandex.radio.sdk.model.station;

import com.google.common.base.Joiner;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.Condition;

/**
 * Обертка тип радио станции
 * Пример JSON:
 * <pre>
 * {@code
 *      {"id":"last","name":""}
 * }
 * </pre>
 */
public class StationTypeId  implements Serializable {
    public static final String SEPARATOR = ":";
    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    /**
     * The flag is false until setNew changes it.
     */
    private boolean mNew;

    public static StationTypeId fromString(String str) {
        // "last:Last" gives id "last" and name "Last". A string without a name gives an empty
        // name.
        final String[] arr = str.split(SEPARATOR);
        // split without a limit drops trailing empty parts, so "last:" gives only "last". A string
        // with three parts, such as "a:b:c", gives the name "b".
        return new StationTypeId(arr[0], arr.length > 1 ? arr[1] : "");
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isNew() {
        return mNew;
    }

    public void setNew(boolean aNew) {
        mNew = aNew;
    }

    /**
     * The chained constructors give an id and name of "", so objects built here never have a null
     * id for equals or hashCode.
     */
    public StationTypeId() {
        this("");
    }

    public StationTypeId(final String id) {
        this(id, "");
    }

    public StationTypeId(String id, String name) {
        mId = id;
        mName = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StationTypeId that = (StationTypeId) o;

        // The name and the new flag are ignored, so "last:Last" equals "last".
        return mId.equals(that.mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }

    @Override
    public String toString() {
        // An empty name still adds the separator, so id "last" prints as "last:", which fromString
        // turns back into id "last" with an empty name.
        return Joiner.on(SEPARATOR).skipNulls().join(mId, mName);
    }

    /**
     * Matches a RadioStation when the type of its StationId equals the id of the stored
     * StationTypeId; the station type name is not checked.
     */
    public static final class StationTypePredicate implements Condition<RadioStation> {
        private final StationTypeId mType;

        public StationTypePredicate(final StationTypeId type) {
            mType = type;
        }

        @Override
        public final boolean apply(final RadioStation station) {
            // Type id "artist" matches a station whose id is "artist:24891", whatever the tag is.
            return station.getStationId().getType().equals(mType.getId());
        }
    }
}
