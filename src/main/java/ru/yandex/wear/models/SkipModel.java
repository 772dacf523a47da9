/*
 * Carries skip limits: whether skips are allowed, the hourly maximum, how many remain and a
 * restore time in milliseconds. It converts to and from a DataMap by key and a Parcel by position,
 * and unlike the playable models it compares and hashes all four fields exactly.
 */
package ru.yandex.wear.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.DataMap;

public class SkipModel extends AbstractSyncModel {

    private static final String KEY_ALLOW_SKIPS = "allowSkips";
    private static final String KEY_SKIP_PER_HOUR = "maxSkipsPerHour";
    private static final String KEY_REMAINING = "remaining";
    private static final String KEY_SKIP_RESTORE_TIME = "skipRestoreTimeMs";

    public final boolean allowSkips;
    public final int maxSkipsPerHour;
    public final int remaining;
    public final long skipRestoreTimeMs;

    /**
     * No range checks; counts and time are stored as given.
     */
    public SkipModel(boolean allowSkips, int maxSkipsPerHour, int remaining, long skipRestoreTimeMs) {
        this.allowSkips = allowSkips;
        this.maxSkipsPerHour = maxSkipsPerHour;
        this.remaining = remaining;
        this.skipRestoreTimeMs = skipRestoreTimeMs;
    }

    /**
     * Missing keys read as false or zero, so an empty DataMap gives a model with skips disallowed
     * and none remaining.
     */
    public SkipModel(DataMap dataMap) {
        this(
                dataMap.getBoolean(KEY_ALLOW_SKIPS, false),
                dataMap.getInt(KEY_SKIP_PER_HOUR, 0),
                dataMap.getInt(KEY_REMAINING, 0),
                dataMap.getLong(KEY_SKIP_RESTORE_TIME, 0)
        );
    }

    @Override
    public DataMap toDataMap() {

        DataMap dataMap = new DataMap();

        dataMap.putBoolean(KEY_ALLOW_SKIPS, allowSkips);
        dataMap.putInt(KEY_SKIP_PER_HOUR, maxSkipsPerHour);
        dataMap.putInt(KEY_REMAINING, remaining);
        dataMap.putLong(KEY_SKIP_RESTORE_TIME, skipRestoreTimeMs);
        return dataMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SkipModel that = (SkipModel) o;

        if (allowSkips != that.allowSkips) {
            return false;
        }
        if (maxSkipsPerHour != that.maxSkipsPerHour) {
            return false;
        }
        if (remaining != that.remaining) {
            return false;
        }
        if (skipRestoreTimeMs != that.skipRestoreTimeMs) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines all four fields with factor 31: true, 6, 4 and 0 give 1, then 31*1 + 6 = 37,
        // then 31*37 + 4 = 1151, then 31*1151 + 0 = 35681.
        int result = (allowSkips ? 1 : 0);
        result = 31 * result + maxSkipsPerHour;
        result = 31 * result + remaining;
        // Folds the long into an int by XORing its high and low 32 bits, the same value
        // Long.hashCode gives.
        result = 31 * result + (int) (skipRestoreTimeMs ^ (skipRestoreTimeMs >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "SkipModel{" +
                "allowSkips=" + allowSkips +
                ", maxSkipsPerHour=" + maxSkipsPerHour +
                ", remaining=" + remaining +
                ", skipRestoreTimeMs=" + skipRestoreTimeMs +
                "} ";
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor; allowSkips travels as one byte and reads
        // back true for any nonzero value.
        dest.writeByte(this.allowSkips ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxSkipsPerHour);
        dest.writeInt(this.remaining);
        dest.writeLong(this.skipRestoreTimeMs);
    }

    protected SkipModel(Parcel in) {
        this.allowSkips = in.readByte() != 0;
        this.maxSkipsPerHour = in.readInt();
        this.remaining = in.readInt();
        this.skipRestoreTimeMs = in.readLong();
    }

    public static final Creator<SkipModel> CREATOR = new Creator<SkipModel>() {
        @Override
        public SkipModel createFromParcel(Parcel source) {
            return new SkipModel(source);
        }

        @Override
        public SkipModel[] newArray(int size) {
            return new SkipModel[size];
        }
    };
}
