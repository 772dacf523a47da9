/*
 * Holds four advertising string parameters that Gson reads from JSON keys matching the field
 * names. The fields are public and final, and toString prints each value quoted for logging.
 */
package ru.yandex.radio.sdk.internal.network.pojo;

import com.google.gson.annotations.SerializedName;

public class AdParams {

    @SerializedName("partnerId")
    public final String partnerId;

    @SerializedName("categoryId")
    public final String categoryId;

    @SerializedName("pageRef")
    public final String pageRef;

    @SerializedName("targetRef")
    public final String targetRef;

    /**
     * Gson can build instances without running this constructor and sets final fields by
     * reflection. A key missing from the JSON therefore leaves its field null.
     */
    public AdParams(final String partnerId, final String categoryId, final String pageRef, final String targetRef) {
        this.partnerId = partnerId;
        this.categoryId = categoryId;
        this.pageRef = pageRef;
        this.targetRef = targetRef;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, e.g. pageRef='null', so an absent value
        // and the text null look the same.
        return "AdParams{" +
                "partnerId='" + partnerId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", pageRef='" + pageRef + '\'' +
                ", targetRef='" + targetRef + '\'' +
                '}';
    }
}
