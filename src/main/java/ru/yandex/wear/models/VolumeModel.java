/*
 * An immutable volume level paired with its maximum, exchanged through a DataMap or a Parcel. The
 * DataMap constructor turns a missing key into 0. Both fields count for equality and hashing.
 */
package ru.yandex.wear.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.DataMap;

public class VolumeModel extends AbstractSyncModel {

    public final int volume;
    public final int maxVolume;

    private static final String KEY_VOLUME = "volume";
    private static final String KEY_MAX_VOLUME = "maxVolume";

    public VolumeModel(final int volume, final int maxVolume) {
        this.volume = volume;
        this.maxVolume = maxVolume;
    }

    public VolumeModel(final DataMap dataMap) {
        // Missing keys read as 0, so an empty DataMap gives volume 0 of maxVolume 0.
        this(dataMap.getInt(KEY_VOLUME, 0), dataMap.getInt(KEY_MAX_VOLUME, 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final VolumeModel that = (VolumeModel) o;

        return volume == that.volume && maxVolume == that.maxVolume;
    }

    /**
     * Example: volume 5 and maxVolume 15 give 31 * 5 + 15 = 170.
     */
    @Override
    public int hashCode() {
        int result = volume;
        result = 31 * result + maxVolume;
        return result;
    }

    @Override
    public DataMap toDataMap() {
        final DataMap dataMap = new DataMap();
        dataMap.putInt(KEY_VOLUME, volume);
        dataMap.putInt(KEY_MAX_VOLUME, maxVolume);
        return dataMap;
    }

    @Override
    public String toString() {
        return "VolumeModel{" +
                "volume=" + volume +
                ", maxVolume=" + maxVolume +
                "} ";
    }

    /**
     * The order volume then maxVolume must match the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(volume);
        dest.writeInt(maxVolume);
    }

    protected VolumeModel(Parcel in) {
        volume = in.readInt();
        maxVolume = in.readInt();
    }

    public static final Parcelable.Creator<VolumeModel> CREATOR = new Parcelable.Creator<VolumeModel>() {
        @Override
        public VolumeModel createFromParcel(Parcel source) {
            return new VolumeModel(source);
        }

        @Override
        public VolumeModel[] newArray(int size) {
            return new VolumeModel[size];
        }
    };
}
