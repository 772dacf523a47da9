/*
 * Describes a constraint on a setting. It is either a list of allowed named string values (ENUM)
 * or an integer range with named min and max bounds (DISCRETE_SCALE). The only constructor is
 * private, and the final fields carry Moshi @Json names. The type-specific getters first pass a
 * test on mType to Checks.check, so callers should branch on getType before asking for values or
 * bounds.
 */
package ru.yandex.radio.sdk.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import unnamed.Checks;

public class Restriction implements Serializable {

    @Json(name = "name")
    private final String mName;

    @Json(name = "min")
    private final NameValuePair<Integer> mMin;

    @Json(name = "max")
    private final NameValuePair<Integer> mMax;

    @Json(name = "possibleValues")
    private final List<NameValuePair<String>> mPossibleValues;

    /**
     * Decides which getters apply: getPossibleValues for ENUM, getMin and getMax for
     * DISCRETE_SCALE.
     */
    @Json(name = "type")
    private final Type mType;

    public String getName() {
        return mName;
    }

    public List<NameValuePair<String>> getPossibleValues() {
        // For example, on a DISCRETE_SCALE restriction the check receives false before
        // mPossibleValues is returned.
        Checks.check(mType == Type.ENUM);
        return mPossibleValues;
    }

    public NameValuePair<Integer> getMin() {
        // Uses the same guard as getMax. Both bounds are name-value pairs, so a scale from 1 to 5
        // carries values 1 and 5 together with their labels.
        Checks.check(mType == Type.DISCRETE_SCALE);
        return mMin;
    }

    public NameValuePair<Integer> getMax() {
        Checks.check(mType == Type.DISCRETE_SCALE);
        return mMax;
    }

    public Type getType() {
        return mType;
    }

    private Restriction(final String name, final List<NameValuePair<String>> possibleValues, final NameValuePair<Integer> min, final NameValuePair<Integer> max, final Type type) {
        mName = name;
        mPossibleValues = possibleValues;
        mMin = min;
        mMax = max;
        mType = type;
    }

    @Override
    public String toString() {
        return "Restriction{" +
                "mName='" + mName + '\'' +
                ", mPossibleValues=" + mPossibleValues +
                ", mMin=" + mMin +
                ", mMax=" + mMax +
                ", mType=" + mType +
                '}';
    }

    /**
     * Moshi maps JSON strings onto these constants by name, so the JSON must contain exactly ENUM
     * or DISCRETE_SCALE.
     */
    public enum Type {
        ENUM, DISCRETE_SCALE
    }
}
