/*
 * Immutable snapshot of a playing item: type, title, subtitle, timing, like flags, sound state and
 * cover URL. It converts to and from a DataMap by string keys and to and from a Parcel by
 * position, and is also Serializable. Equality and hashCode follow only title, subtitle and cover
 * URL, each without case, through the hashIgnoreCase helper that PlayableCoverModel shares.
 */
package ru.yandex.wear.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.DataMap;

import java.io.Serializable;

import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.enums.SoundState;

public class PlayableModel extends AbstractSyncModel implements Parcelable, Serializable{

    /**
     * These strings are the DataMap field names; the DataMap constructor and toDataMap must use
     * the same ones.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subtitle";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_TIME_PLAYED = "timePlayed";
    private static final String KEY_IS_LIKED = "isLiked";
    private static final String KEY_IS_DISLIKED = "isDisLiked";
    private static final String KEY_SOUND_STATE = "soundState";
    private static final String KEY_URL_COVER = "urlCover";

    public final PlayableType type;
    public final String title;
    public final String subtitle;
    public final long duration;
    public final long timePlayed;
    public final boolean isLiked;
    public final boolean isDisLiked;
    public final SoundState soundState;
    public final String urlCover;

    public PlayableModel(PlayableType type, String title, String subtitle, long duration, long timePlayed, boolean isLiked, boolean isDisLiked, SoundState soundState, String urlCover) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
        this.timePlayed = timePlayed;
        this.isLiked = isLiked;
        this.isDisLiked = isDisLiked;
        this.soundState = soundState;
        this.urlCover = urlCover;
    }

    /**
     * Missing keys fall back to NONE, empty strings, zero, false and SoundState.ERROR. A present
     * type or sound state that is not an exact constant name makes valueOf throw
     * IllegalArgumentException.
     */
    public PlayableModel(DataMap dataMap) {
        this(
                PlayableType.valueOf(dataMap.getString(KEY_TYPE, PlayableType.NONE.name())),
                dataMap.getString(KEY_TITLE, ""),
                dataMap.getString(KEY_SUBTITLE, ""),
                dataMap.getLong(KEY_DURATION, 0),
                dataMap.getLong(KEY_TIME_PLAYED, 0),
                dataMap.getBoolean(KEY_IS_LIKED, false),
                dataMap.getBoolean(KEY_IS_DISLIKED, false),
                SoundState.valueOf(dataMap.getString(KEY_SOUND_STATE, SoundState.ERROR.name())),
                dataMap.getString(KEY_URL_COVER, "")
        );
    }

    @Override
    public DataMap toDataMap() {

        DataMap dataMap = new DataMap();

        // Enums are stored by name, so the DataMap form does not depend on the order of enum
        // constants, unlike the Parcel form.
        dataMap.putString(KEY_TYPE, this.type.name());
        dataMap.putString(KEY_TITLE, this.title);
        dataMap.putString(KEY_SUBTITLE, this.subtitle);
        dataMap.putLong(KEY_DURATION, this.duration);
        dataMap.putLong(KEY_TIME_PLAYED, this.timePlayed);

        dataMap.putBoolean(KEY_IS_LIKED, this.isLiked);
        dataMap.putBoolean(KEY_IS_DISLIKED, this.isDisLiked);

        dataMap.putString(KEY_SOUND_STATE, this.soundState.name());
        dataMap.putString(KEY_URL_COVER, this.urlCover);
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

        PlayableModel that = (PlayableModel) o;

        // Title, subtitle and cover URL are compared ignoring case. Type, duration, timePlayed, the like
        // flags and soundState take no part in equality.
        if (!title.equalsIgnoreCase(that.title)) {
            return false;
        }
        if (!subtitle.equalsIgnoreCase(that.subtitle)) {
            return false;
        }
        if (!urlCover.equalsIgnoreCase(that.urlCover)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses only the fields equals compares, folded case-insensitively as equals does.
        int result = hashIgnoreCase(title);
        // Each field's hash is folded in with factor 31: field hashes 1, 2 and 3 give (1*31 +
        // 2)*31 + 3 = 1026.
        result = 31 * result + hashIgnoreCase(subtitle);
        result = 31 * result + hashIgnoreCase(urlCover);
        return result;
    }

    /**
     * Computes a String.hashCode-style sum after mapping each character to upper then lower case,
     * the same per-character folding equalsIgnoreCase uses, so strings equal ignoring case hash
     * alike. "Ab" and "AB" both give 31*97 + 98 = 3105; the empty string gives 0.
     */
    static int hashIgnoreCase(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString() {
        return "PlayableModel{" +
                "type=" + type +
                ", title='" + title + "'" +
                ", subtitle='" + subtitle + "'" +
                ", duration=" + duration +
                ", timePlayed=" + timePlayed +
                ", isLiked=" + isLiked +
                ", isDisLiked=" + isDisLiked +
                ", soundState=" + soundState +
                ", urlCover='" + urlCover + "'" +
                "} ";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums go by ordinal and booleans by a byte of 1 or 0. The Parcel constructor reads the
        // same fields in the same order, so changing either side alone misaligns every later
        // field.
        dest.writeInt(this.type.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeLong(this.duration);
        dest.writeLong(this.timePlayed);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisLiked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.soundState.ordinal());
        dest.writeString(this.urlCover);
    }

    protected PlayableModel(Parcel in) {
        int tmpType = in.readInt();
        // The ordinal indexes values(), so the order of PlayableType constants fixes the encoding;
        // an out-of-range number throws ArrayIndexOutOfBoundsException.
        this.type = PlayableType.values()[tmpType];
        this.title = in.readString();
        this.subtitle = in.readString();
        this.duration = in.readLong();
        this.timePlayed = in.readLong();
        // Any nonzero byte reads as true.
        this.isLiked = in.readByte() != 0;
        this.isDisLiked = in.readByte() != 0;
        int tmpSoundState = in.readInt();
        this.soundState = SoundState.values()[tmpSoundState];
        this.urlCover = in.readString();
    }

    public static final Creator<PlayableModel> CREATOR = new Creator<PlayableModel>() {
        @Override
        public PlayableModel createFromParcel(Parcel source) {
            return new PlayableModel(source);
        }

        @Override
        public PlayableModel[] newArray(int size) {
            return new PlayableModel[size];
        }
    };
}
