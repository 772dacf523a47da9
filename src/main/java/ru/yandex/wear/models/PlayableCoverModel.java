/*
 * Holds a cover URL plus an optional cover Asset and Bitmap, and converts to and from a DataMap
 * and a Parcel. The DataMap form carries the URL and, when present, the Asset; the Parcel form
 * carries all three. Equality and hashing look only at the URL, ignoring case.
 */
package ru.yandex.wear.models;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;

public class PlayableCoverModel extends AbstractSyncModel {

    private static final String KEY_URL_COVER = "urlCover";
    private static final String KEY_ASSET_COVER = "assetCover";

    public final String urlCover;

    public Asset assetCover;

    /**
     * Never written to the DataMap, so it is lost in that form and survives only through a Parcel.
     */
    public Bitmap bitmapCover;

    public PlayableCoverModel(String urlCover) {
        this.urlCover = urlCover;
    }

    public PlayableCoverModel(DataMap dataMap) {
        // A missing URL becomes an empty string; a missing asset leaves assetCover null.
        this(dataMap.getString(KEY_URL_COVER, ""));
        assetCover = dataMap.getAsset(KEY_ASSET_COVER);
    }

    @Override
    public DataMap toDataMap() {

        DataMap dataMap = new DataMap();

        dataMap.putString(KEY_URL_COVER, urlCover);
        if (assetCover != null) {
            dataMap.putAsset(KEY_ASSET_COVER, assetCover);
        }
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

        PlayableCoverModel that = (PlayableCoverModel) o;

        if (!urlCover.equalsIgnoreCase(that.urlCover)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses PlayableModel.hashIgnoreCase so URLs equal under equalsIgnoreCase hash alike, such
        // as "A.png" and "a.png".
        return PlayableModel.hashIgnoreCase(urlCover);
    }

    @Override
    public String toString() {
        return "PlayableCoverModel{" +
                "urlCover='" + urlCover + "'" +
                ", assetCover=" + assetCover +
                ", bitmapCover=" + bitmapCover +
                "} ";
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor below.
        dest.writeString(this.urlCover);
        dest.writeParcelable(this.assetCover, flags);
        dest.writeParcelable(this.bitmapCover, flags);
    }

    protected PlayableCoverModel(Parcel in) {
        this.urlCover = in.readString();
        this.assetCover = in.readParcelable(Asset.class.getClassLoader());
        this.bitmapCover = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayableCoverModel> CREATOR = new Parcelable.Creator<PlayableCoverModel>() {
        @Override
        public PlayableCoverModel createFromParcel(Parcel source) {
            return new PlayableCoverModel(source);
        }

        @Override
        public PlayableCoverModel[] newArray(int size) {
            return new PlayableCoverModel[size];
        }
    };
}
