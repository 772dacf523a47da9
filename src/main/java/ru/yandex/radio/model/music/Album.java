/*
 * Serializable album record read from the JSON keys coverUri, id and title.
 */
package ru.yandex.radio.model.music;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Album implements Serializable {

    /**
     * Shared placeholder with all three strings empty; Track returns it when it has no albums.
     */
    public static final Album NULL = new Album();

    /**
     * Fields start as empty strings, so a key missing from the JSON leaves "" rather than null.
     */
    @SerializedName("coverUri")
    private String mCoverUri = "";

    @SerializedName("id")
    private String mId = "";

    @SerializedName("title")
    private String mTitle = "";

    public String getCoverUri() {
        return mCoverUri;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

}
