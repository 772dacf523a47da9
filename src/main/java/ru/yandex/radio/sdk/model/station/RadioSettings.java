/*
 * Holds the tuning values of a station as public mutable fields filled from JSON: energy, mood and
 * tempo as ints, and language and diversity as strings. There is no equals override, so two
 * settings objects compare by identity.
 */
package ru.yandex.radio.sdk.model.station;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RadioSettings implements Serializable {

    /**
     * An int key missing from the JSON leaves its field at 0, and a missing string leaves null.
     */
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
        return "RadioSettings{"
                + "energy=" + energy
                + ", mood=" + mood
                + ", tempo=" + tempo
                + ", language='" + language + '\''
                + ", diversity='" + diversity + '\''
                + '}';
    }

}
