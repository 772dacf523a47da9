/*
 * Describes an error reported inside a RotorResponse: a name and a message as strings, plus two
 * fields kept as untyped Object.
 */
package ru.yandex.radio.sdk.internal.network.pojo;

import com.google.gson.annotations.SerializedName;

public class RotorError {

    /**
     * Because these are declared as Object, Gson fills them with maps, lists, strings, numbers or
     * booleans depending on the JSON shape.
     */
    @SerializedName("errorMessages")
    private Object mErrorMessages;

    @SerializedName("errors")
    private Object mErrors;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("name")
    private String mName;

    public String getName() {
        return mName;
    }

    public String getMessage() {
        return mMessage;
    }

    public Object getErrors() {
        return mErrors;
    }

    public Object getErrorMessages() {
        return mErrorMessages;
    }
}
