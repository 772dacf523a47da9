// Stand-in for Play services' wearable Asset: a blob of bytes that travels beside a data item.
package com.google.android.gms.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Asset implements Parcelable {

    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data.clone());
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asset && Arrays.equals(data, ((Asset) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel source) {
            return new Asset(source.createByteArray());
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };
}
