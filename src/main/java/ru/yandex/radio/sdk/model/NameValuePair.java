/*
 * Immutable, serializable pair of a label and a typed value, mapped for Moshi by its @Json names.
 * Restriction uses it with Integer for scale bounds and with String for choice values.
 */
package ru.yandex.radio.sdk.model;

import com.squareup.moshi.Json;

import java.io.Serializable;

public final class NameValuePair<T> implements Serializable {

    @Json(name = "name")
    public final String name;

    /**
     * Java serialization also writes this value, so the pair serializes only when T does.
     */
    @Json(name = "value")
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
