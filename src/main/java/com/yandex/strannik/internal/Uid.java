package com.yandex.strannik.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yandex.strannik.api.PassportUid;

/**
 * An account's uid: its numeric value within one environment. Serialized as "environment:value";
 * kept in bundles under "passport-uid-environment" and "passport-uid-value".
 */
public final class Uid implements PassportUid, Parcelable {

    public static final Companion COMPANION = new Companion();

    public static final UidFactory factory = new UidFactory();

    @NonNull
    public final Environment environment;

    private final long value;

    public Uid(@NonNull Environment environment, long value) {
        this.environment = environment;
        this.value = value;
    }

    @NonNull
    public static Uid fromEnvironment(@NonNull Environment environment, long value) {
        return new Uid(environment, value);
    }

    /** A uid of the default environment. */
    @NonNull
    public static Uid fromValue(long value) {
        return new Uid(Environment.DEFAULT, value);
    }

    @NonNull
    public static Uid fromPassportUid(@NonNull PassportUid uid) {
        return new Uid(Environment.from(uid.getEnvironment()), uid.getValue());
    }

    /** Reads toSerializedString's form; null when the string is not one. */
    @Nullable
    public static Uid fromString(@Nullable String serialized) {
        if (TextUtils.isEmpty(serialized)) {
            return null;
        }
        int colon = serialized.indexOf(':');
        try {
            if (colon < 0) {
                return fromValue(Long.parseLong(serialized));
            }
            return new Uid(Environment.fromInteger(Integer.parseInt(serialized.substring(0, colon))),
                    Long.parseLong(serialized.substring(colon + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @NonNull
    public static Uid fromBundle(@NonNull Bundle bundle) {
        Uid uid = fromBundleOrNull(bundle);
        if (uid == null) {
            throw new IllegalStateException("No uid in the bundle");
        }
        return uid;
    }

    @Nullable
    public static Uid fromBundleOrNull(@NonNull Bundle bundle) {
        if (!bundle.containsKey("passport-uid-value")) {
            return null;
        }
        return new Uid(Environment.fromInteger(bundle.getInt("passport-uid-environment")),
                bundle.getLong("passport-uid-value"));
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("passport-uid-environment", environment.getInteger());
        bundle.putLong("passport-uid-value", value);
        return bundle;
    }

    @NonNull
    public String toSerializedString() {
        return environment.getInteger() + ":" + value;
    }

    @NonNull
    public String serialize() {
        return toSerializedString();
    }

    @NonNull
    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Uid)) {
            return false;
        }
        Uid other = (Uid) o;
        return value == other.value && environment.equals(other.environment);
    }

    @Override
    public int hashCode() {
        return 31 * environment.hashCode() + (int) (value ^ (value >>> 32));
    }

    @NonNull
    @Override
    public String toString() {
        return "Uid{environment=" + environment + ", value=" + value + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(environment.getInteger());
        dest.writeLong(value);
    }

    public static final Creator<Uid> CREATOR = new Creator<Uid>() {
        @Override
        public Uid createFromParcel(Parcel in) {
            return new Uid(Environment.fromInteger(in.readInt()), in.readLong());
        }

        @Override
        public Uid[] newArray(int size) {
            return new Uid[size];
        }
    };

    /** The Kotlin-style companion some callers reach the bundle reader through. */
    public static final class Companion {

        @Nullable
        public static Uid fromBundle(@NonNull Bundle bundle) {
            return fromBundleOrNull(bundle);
        }
    }

    public static final class UidFactory {

        @NonNull
        public static Uid fromPassportUid(@NonNull PassportUid uid) {
            return Uid.fromPassportUid(uid);
        }
    }
}
