package ru.yandex.radio.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson fills value using the declared type argument, for example Integer inside
 * NameValuePair<Integer>.
 */
public final class NameValuePair<T> implements Serializable {

    @SerializedName("name")
    public final String name;

    @SerializedName("value")
    public final T value;

    public NameValuePair(final String name, final T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "NameValuePair{" +
                "name='" + name + '\'' +
                ", value=" + value +
                '}';
    }
}
