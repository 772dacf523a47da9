/*
 * Identifies a station by a type and a tag, as in type "artist" with tag "24891". toString writes
 * "type:tag", and fromString reads that form back. Equality and hash code use both fields. NONE
 * has empty type and tag, and prints as ":".
 */
package ru.yandex.radio.sdk.model.station;

import com.google.common.base.Joiner;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Обертка идентификатора радио станции
 * Пример JSON:
 * <pre>
 * {@code
 * {"type":"artist","tag":"24891"}
 * }
 * </pre>
 */
public final class StationId implements Serializable {

    public static final StationId NONE = new StationId();

    private static final String SEPARATOR = ":";

    /**
     * isCopyrightRestricted compares the type with this value without regard to case, so "Replica"
     * counts too.
     */
    private static final String TYPE_RESTRICTED = "replica";

    @SerializedName("type")
    private String mType = "";

    @SerializedName("tag")
    private String mTag = "";

    /**
     * parse string in format {type:tag}
     */
    public static StationId fromString(String str) {
        // A limit of -1 keeps trailing empty parts, so "artist:" gives type "artist" and tag "".
        // The input must contain a colon for arr[1] to exist. Parts after the second are dropped,
        // so "a:b:c" gives type "a" and tag "b".
        final String[] arr = str.split(SEPARATOR, -1);
        return new StationId(arr[0], arr[1]);
    }

    private StationId() {
    }

    public StationId(final String type, final String tag) {
        mType = type;
        mTag = tag;
    }

    public final String getType() {
        return mType;
    }

    public final String getTag() {
        return mTag;
    }

    public final boolean isCopyrightRestricted() {
        return TYPE_RESTRICTED.equalsIgnoreCase(mType);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StationId that = (StationId) o;

        // Both fields must be non-null. The private constructor keeps them as "", and the public
        // one stores whatever it is passed.
        return mTag.equals(that.mTag) && mType.equals(that.mType);
    }

    @Override
    public final int hashCode() {
        int result = mTag.hashCode();
        result = 31 * result + mType.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Type "artist" with tag "24891" gives "artist:24891", which fromString parses back into
        // an equal id. A null part is skipped by skipNulls.
        return Joiner.on(SEPARATOR).skipNulls().join(mType, mTag);
    }

}
