package com.yandex.strannik.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.yandex.strannik.api.PassportEnvironment;

/**
 * A passport backend. The integer keys are the ones the DI maps and parcels use:
 * 1 production, 2 team production, 3 testing, 4 team testing, 5 rc.
 */
public final class Environment implements PassportEnvironment, Parcelable {

    public static final Environment PRODUCTION = new Environment(1, "PRODUCTION");
    public static final Environment TEAM_PRODUCTION = new Environment(2, "TEAM_PRODUCTION");
    public static final Environment TESTING = new Environment(3, "TESTING");
    public static final Environment TEAM_TESTING = new Environment(4, "TEAM_TESTING");
    public static final Environment RC = new Environment(5, "RC");

    public static final Environment DEFAULT = PRODUCTION;

    /** The environment whose accounts may be saved from any token. */
    public static final Environment UNRESTRICTED = TESTING;

    private static final Environment[] ALL = {PRODUCTION, TEAM_PRODUCTION, TESTING, TEAM_TESTING, RC};

    private final int integer;

    @NonNull
    private final String name;

    private Environment(int integer, @NonNull String name) {
        this.integer = integer;
        this.name = name;
    }

    @NonNull
    public static Environment fromInteger(int integer) {
        for (Environment environment : ALL) {
            if (environment.integer == integer) {
                return environment;
            }
        }
        return DEFAULT;
    }

    @NonNull
    public static Environment from(@NonNull Integer integer) {
        return fromInteger(integer);
    }

    @NonNull
    public static Environment from(@NonNull PassportEnvironment environment) {
        return (Environment) environment;
    }

    public int getInteger() {
        return integer;
    }

    public boolean isTeam() {
        return this == TEAM_PRODUCTION || this == TEAM_TESTING;
    }

    /** The affinity the old account library kept beside each account. */
    @NonNull
    public String toLegacyAffinity() {
        return isTeam() ? "team" : (this == PRODUCTION ? "production" : "test");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Environment && ((Environment) o).integer == integer;
    }

    @Override
    public int hashCode() {
        return integer;
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(integer);
    }

    public static final Creator<Environment> CREATOR = new Creator<Environment>() {
        @Override
        public Environment createFromParcel(Parcel in) {
            return fromInteger(in.readInt());
        }

        @Override
        public Environment[] newArray(int size) {
            return new Environment[size];
        }
    };
}
