/*
 * Serializable image choice with a name and an image URL, read from JSON by Gson.
 */
package ru.yandex.radio.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IconPersonal implements Serializable {
    @SerializedName("imageUrl")
    public final String imageUrl;
    @SerializedName("name")
    public final String name;

    /**
     * Gives a null name and an empty imageUrl. JSON values then overwrite both when present.
     */
    public IconPersonal() {
        this(null, "");
    }

    /**
     * Takes name first and imageUrl second, the reverse of the field order.
     */
    public IconPersonal(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
