/*
 * Immutable, serializable pairing of a display name with a typed value, read from the JSON keys
 * name and value. Restriction uses it for enum options and for the bounds of a scale.
 */
package ru.yandex.radio.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class NameValuePair<T> implements Serializable {
    @SerializedName("name")
    public final String name;

    @SerializedName("value")
    public final T value;

    public NameValuePair(String name, T value) {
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
