/*
 * Carries server call metadata from the response envelope: execution time, host name and request
 * id. Gson fills it from hyphenated JSON keys, and it is exposed only through getters and
 * toString.
 */
package ru.yandex.radio.sdk.internal.network.pojo;

import com.google.gson.annotations.SerializedName;

public final class InvocationInfo {

    /**
     * Kept as the raw string, so no number parsing or unit conversion happens here.
     */
    @SerializedName("exec-duration-millis")
    private String mDuration;

    @SerializedName("hostname")
    private String mHostname;

    @SerializedName("req-id")
    private String mRequestId;

    public final String getRequestId() {
        return mRequestId;
    }

    public final String getDuration() {
        return mDuration;
    }

    public final String getHostname() {
        return mHostname;
    }

    @Override
    public final String toString() {
        return "InvocationInfo{" +
                "duration='" + mDuration + '\'' +
                ", hostname='" + mHostname + '\'' +
                ", requestId='" + mRequestId + '\'' +
                '}';
    }
}
