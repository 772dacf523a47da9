/*
 * Generic envelope returned by every endpoint here. Gson fills the error, the invocation info and
 * a result typed by T. T comes from the declared Retrofit return type. Callers read getResult and
 * getError, while the invocation info is visible only through toString.
 */
package ru.yandex.radio.sdk.internal.network.pojo;

import com.google.gson.annotations.SerializedName;

public class RotorResponse<T> {

    @SerializedName("error")
    private RotorError mError;

    @SerializedName("invocationInfo")
    private InvocationInfo mInvocationInfo;

    /**
     * T is resolved from the method's full generic type. For example,
     * RotorResponse<List<StationWithSettings>> makes this field a list of those objects.
     */
    @SerializedName("result")
    private T mResult;

    public T getResult() {
        return mResult;
    }

    public RotorError getError() {
        return mError;
    }

    @Override
    public String toString() {
        return "RotorResponse{" +
                "\n    invocationInfo=" + mInvocationInfo +
                "\n    result=" + mResult +
                "\n    error=" + mError +
                "\n}";
    }

}
