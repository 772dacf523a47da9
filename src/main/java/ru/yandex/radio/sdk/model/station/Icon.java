/*
 * Describes a station icon read from JSON: a background color and an image URL. Equality and hash
 * code use both fields, and null fields count as equal to each other. NONE is a shared placeholder
 * icon whose only set value is its background color.
 */
package ru.yandex.radio.sdk.model.station;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Icon implements Serializable {

    public static final Icon NONE = new Icon();

    static {
        // There are no setters, so the placeholder's color is written directly in the static
        // block; its image URL stays null.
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
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Icon icon = (Icon) obj;
        // The comparison is null-safe, so two icons with null colors pass this check and only a
        // mismatch returns false.
        if (mBackgroundColor != null ? !mBackgroundColor.equals(icon.mBackgroundColor) : icon.mBackgroundColor != null) {
            return false;
        }
        if (mImageUrl != null ? !mImageUrl.equals(icon.mImageUrl) : icon.mImageUrl != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = mBackgroundColor != null ? mBackgroundColor.hashCode() : 0;
        // The color and URL hashes are combined with the factor 31, and a null field adds 0, so
        // equal icons always hash alike.
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Icon{"
                + "mBackgroundColor='" + mBackgroundColor + '\''
                + ", mImageUrl='" + mImageUrl + '\''
                + '}';
    }
}
