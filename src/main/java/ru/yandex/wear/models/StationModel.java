/*
 * A station's id, name, background colour, cover URL, optional cover asset or bitmap and playback
 * state, carried two ways. toDataMap and the DataMap constructor exchange the data under fixed
 * string keys, and bitmapCover is left out of that exchange. writeToParcel and the Parcel
 * constructor (reached through CREATOR) copy every field, including the bitmap, in one fixed
 * order. Equality and hashing depend on stationId alone, so two models with the same id but a
 * different state or name count as equal.
 */
package ru.yandex.wear.models;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;

import java.io.Serializable;

import ru.yandex.wear.enums.StationState;

public class StationModel extends AbstractSyncModel implements Parcelable, Serializable {

    public final String stationId;
    public final String name;
    public final int backgroundColor;
    public final String urlCover;
    /**
     * Not final: the DataMap constructor sets it only when the key is present, and the field
     * constructor leaves it null.
     */
    public Asset assetCover;
    /**
     * Travels only through the Parcel; toDataMap and the DataMap constructor ignore it.
     */
    public Bitmap bitmapCover;
    public StationState stationState;

    private static final String KEY_STATION_ID = "stationId";
    private static final String KEY_NAME = "name";
    private static final String KEY_BACKGROUND_COLOR = "backgroundColor";
    private static final String KEY_URL_COVER = "urlCover";
    private static final String KEY_ASSET_COVER = "assetCover";
    private static final String KEY_STATION_STATE = "stationState";

    /**
     * Missing string keys become "" and a missing colour becomes 0, but there is no default for
     * the state: a missing or unknown state name makes StationState.valueOf throw.
     */
    public StationModel(final DataMap dataMap) {
        this.stationId = dataMap.getString(KEY_STATION_ID, "");
        this.name = dataMap.getString(KEY_NAME, "");
        this.backgroundColor = dataMap.getInt(KEY_BACKGROUND_COLOR, 0);
        this.urlCover = dataMap.getString(KEY_URL_COVER, "");
        this.assetCover = dataMap.getAsset(KEY_ASSET_COVER);
        this.stationState = StationState.valueOf(dataMap.getString(KEY_STATION_STATE));
    }

    /**
     * assetCover and bitmapCover stay null here.
     */
    public StationModel(final String stationId, final String name, final int backgroundColor, final String urlCover, final StationState stationState) {
        this.stationId = stationId;
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.urlCover = urlCover;
        this.stationState = stationState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only stationId, which hashCode mirrors.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final StationModel that = (StationModel) o;

        return stationId.equals(that.stationId);
    }

    @Override
    public int hashCode() {
        // Uses only the field equals compares.
        return stationId.hashCode();
    }

    /**
     * The state is written by name so the DataMap constructor can read it back with valueOf. The
     * asset key is written only for a non-null asset, and the DataMap constructor then reads that
     * key back as null.
     */
    @Override
    public final DataMap toDataMap() {
        final DataMap dataMap = new DataMap();
        dataMap.putString(KEY_STATION_ID, stationId);
        dataMap.putString(KEY_NAME, name);
        dataMap.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
        dataMap.putString(KEY_URL_COVER, urlCover);
        dataMap.putString(KEY_STATION_STATE, stationState.name());
        if (assetCover != null) {
            dataMap.putAsset(KEY_ASSET_COVER, assetCover);
        }
        return dataMap;
    }

    @Override
    public String toString() {
        return "StationModel{" +
                "stationId='" + stationId + '\'' +
                ", name='" + name + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", urlCover='" + urlCover + '\'' +
                ", assetCover=" + assetCover +
                ", bitmapCover=" + bitmapCover +
                ", stationState=" + stationState +
                "} ";
    }

    /**
     * The write order here must match the reads in the Parcel constructor exactly, or every later
     * field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stationId);
        dest.writeString(this.name);
        dest.writeInt(this.backgroundColor);
        dest.writeString(this.urlCover);
        dest.writeParcelable(this.assetCover, flags);
        dest.writeParcelable(this.bitmapCover, flags);
        // Stored as an ordinal, so the reader must use the same constant order in StationState.
        dest.writeInt(this.stationState.ordinal());
    }

    protected StationModel(Parcel in) {
        this.stationId = in.readString();
        this.name = in.readString();
        this.backgroundColor = in.readInt();
        this.urlCover = in.readString();
        this.assetCover = in.readParcelable(Asset.class.getClassLoader());
        this.bitmapCover = in.readParcelable(Bitmap.class.getClassLoader());
        int tmpStationState = in.readInt();
        // The ordinal indexes values() directly, so a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        this.stationState = StationState.values()[tmpStationState];
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<StationModel> CREATOR = new Parcelable.Creator<StationModel>() {
        @Override
        public StationModel createFromParcel(Parcel source) {
            return new StationModel(source);
        }

        @Override
        public StationModel[] newArray(int size) {
            return new StationModel[size];
        }
    };
}
