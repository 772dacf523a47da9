/*
 * Serializable bundle of one Restriction for each radio setting: energy, language, mood, tempo and
 * diversity. It is read from the JSON keys of the same names and is stored by RadioDatabase as a
 * JSON text column. Its fields mirror RadioSettings, pairing each value there with the rule that
 * gives its options or range.
 */
package ru.yandex.radio.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.ToStrings;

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
     * Each argument is stored as given; a null restriction is kept as null.
     */
    public SettingsRestrictions(Restriction energy,
                                Restriction language,
                                Restriction mood,
                                Restriction tempo,
                                Restriction diversity) {
        this.energy = energy;
        this.language = language;
        this.mood = mood;
        this.tempo = tempo;
        this.diversity = diversity;
    }


    @Override
    public String toString() {
        return ToStrings.of(this)
                .add("energy", energy)
                .add("language", language)
                .add("mood", mood)
                .add("tempo", tempo)
                .add("diversity", diversity)
                .toString();
    }
}
