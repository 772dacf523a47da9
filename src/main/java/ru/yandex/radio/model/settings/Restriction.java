/*
 * Describes the values one radio setting may take, read from JSON. A restriction is either an
 * ENUM, a list of named string options, or a DISCRETE_SCALE, bounded by a named integer min and
 * max. Each type-specific getter first runs Checks.check against mType, so callers should branch
 * on getType before asking for options or bounds.
 */
package ru.yandex.radio.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import unnamed.Checks;

public class Restriction implements Serializable {

    public enum Type {
        ENUM, DISCRETE_SCALE
    }

    @SerializedName("name")
    private final String mName;

    @SerializedName("possibleValues")
    private final List<NameValuePair<String>> mPossibleValues;

    @SerializedName("min")
    private final NameValuePair<Integer> mMin;

    @SerializedName("max")
    private final NameValuePair<Integer> mMax;

    @SerializedName("type")
    private final Type mType;

    public String getName() {
        return mName;
    }

    public List<NameValuePair<String>> getPossibleValues() {
        // Options belong only to ENUM restrictions, so the type is checked before the list is
        // returned.
        Checks.check(mType == Type.ENUM);
        return mPossibleValues;
    }

    public NameValuePair<Integer> getMin() {
        // Bounds belong only to scale restrictions; getMin and getMax both check for
        // DISCRETE_SCALE before returning.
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

    /**
     * The constructor is private, so outside this class instances come only from reflection, such
     * as Gson deserialization.
     */
    private Restriction(String name,
                        List<NameValuePair<String>> possibleValues,
                        NameValuePair<Integer> min,
                        NameValuePair<Integer> max,
                        Type type) {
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
}
