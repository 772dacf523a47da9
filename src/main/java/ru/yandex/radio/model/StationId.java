/*
 * Identifies a station by a type and a tag, parsed from and printed as text joined by a colon.
 * Equality and hashing use both parts.
 */
package ru.yandex.radio.model;

import com.google.common.base.Joiner;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class StationId implements Serializable {

    private static final String SEPARATOR = ":";
    private static final String TYPE_RESTRICTED = "replica";

    /**
     * NONE has an empty type and an empty tag.
     */
    public static final StationId NONE = new StationId();

    @SerializedName("type")
    private String mType = "";

    @SerializedName("tag")
    private String mTag = "";

    public static StationId fromString(String stationId) {
        // Limit -1 keeps trailing empty parts: "a:" gives type a and an empty tag. "a:b:c" keeps
        // only a and b, and text without a colon throws ArrayIndexOutOfBoundsException.
        String[] stationIdParts = stationId.split(SEPARATOR, -1);
        return new StationId(stationIdParts[0], stationIdParts[1]);
    }

    private StationId() {
    }

    public StationId(String mType, String mTag) {
        this.mType = mType;
        this.mTag = mTag;
    }

    /* Publics */

    public final String getType() {
        return mType;
    }

    public final String getTag() {
        return mTag;
    }

    public final boolean isCopyrightRestricted() {
        // The check is case-insensitive, so a type of REPLICA also counts.
        return TYPE_RESTRICTED.equalsIgnoreCase(mType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        StationId sid = (StationId) obj;
        if (!mTag.equals(sid.mTag)) return false;
        if (!mType.equals(sid.mType)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = mTag.hashCode();
        result = 31 * result + mType.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Joins the type then the tag, the same order in which fromString reads them.
        return Joiner.do__2(SEPARATOR).do__5().join(mType, mTag);
    }
}
