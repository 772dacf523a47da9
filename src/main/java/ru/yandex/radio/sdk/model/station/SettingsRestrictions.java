/*
 * Holds one Restriction for each of the five setting keys that RadioSettings also carries: energy,
 * language, mood, tempo and diversity. All fields are final and public and are set once in the
 * constructor.
 */
package ru.yandex.radio.sdk.model.station;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.yandex.radio.sdk.model.Restriction;

public class SettingsRestrictions implements Serializable {

    @SerializedName("energy")
    public final Restriction energy;

    @SerializedName("language")
    public final Restriction language;

    @SerializedName("mood")
    public final Restriction mood;

    @SerializedName("tempo")
    public final Restriction tempo;

    @SerializedName("diversity")
    public final Restriction diversity;

    /**
     * The parameters follow the field order here (energy, language, mood, tempo, diversity), which
     * differs from the field order in RadioSettings. All five have the same type, so swapped
     * arguments still compile.
     */
    public SettingsRestrictions(Restriction energy, Restriction language, Restriction mood, Restriction tempo, Restriction diversity) {
        this.energy = energy;
        this.language = language;
        this.mood = mood;
        this.tempo = tempo;
        this.diversity = diversity;
    }

    @Override
    public String toString() {
        // Each restriction is printed through its own toString.
        return "SettingsRestrictions{"
                + "energy=" + energy
                + ", language=" + language
                + ", mood=" + mood
                + ", tempo=" + tempo
                + ", diversity=" + diversity
                + '}';
    }

}
