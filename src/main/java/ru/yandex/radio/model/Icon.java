/*
 * Holds a station icon's background color and image URL, with getters only. Equality, hashing and
 * text form compare both strings and allow either to be null.
 */
package ru.yandex.radio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Icon implements Serializable {

    /**
     * NONE gets its background color in the static block and leaves imageUrl null.
     */
    public static final Icon NONE = new Icon();

    static {
        NONE.mBackgroundColor = "#00000000";
    }

    @SerializedName("backgroundColor")
    private String mBackgroundColor;

    @SerializedName("imageUrl")
    private String mImageUrl;

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Icon icon = (Icon) o;

        if (mBackgroundColor != null ? !mBackgroundColor.equals(icon.mBackgroundColor) : icon.mBackgroundColor != null)
            return false;
        if (mImageUrl != null ? !mImageUrl.equals(icon.mImageUrl) : icon.mImageUrl != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, which matches equals treating two nulls as equal.
        int result = mBackgroundColor != null ? mBackgroundColor.hashCode() : 0;
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Icon{" +
                "mBackgroundColor='" + mBackgroundColor + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                '}';
    }
}
