/*
 * Serializable, mutable set of radio tuning values, read from and written to the JSON keys of the
 * same names: energy, mood and tempo are integers, and language and diversity are strings.
 * RadioDatabase stores the whole object as JSON in a single text column.
 */
package ru.yandex.radio.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.ToStrings;

public class RadioSettings implements Serializable {

    @SerializedName("energy")
    public int energy;

    @SerializedName("mood")
    public int mood;

    @SerializedName("tempo")
    public int tempo;

    @SerializedName("language")
    public String language;

    @SerializedName("diversity")
    public String diversity;

    @Override
    public String toString() {
        return ToStrings.of(this)
                .add("energy", energy)
                .add("mood", mood)
                .add("tempo", tempo)
                .add("language", language)
                .add("diversity", diversity)
                .toString();
    }
}
