/*
 * Wraps one progress number read from JSON. Because it is a boxed Integer, getProgress returns
 * null when the key is absent.
 */
package ru.yandex.radio.sdk.internal.network.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgressResult implements Serializable {

    @SerializedName("progress")
    private Integer progress;

    public Integer getProgress() {
        return progress;
    }
}
