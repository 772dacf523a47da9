/*
 * Serializable station settings made of language, diversity and moodEnergy strings, mapped to JSON
 * keys of the same names and compared by all three.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class StationSettings implements Serializable {

    private static final long serialVersionUID = -8288475125026012563L;

    @Json(name = "language")
    public final String language;

    @Json(name = "diversity")
    public final String diversity;

    @Json(name = "moodEnergy")
    public final String moodEnergy;

    /**
     * Lets a reflective binder create instances with all three fields non-null; a field the input
     * does not set keeps that value, which equals and hashCode depend on.
     */
    private StationSettings() {
        this("", "", "");
    }

    public StationSettings(String language, String diversity, String moodEnergy) {
        this.language = language;
        this.diversity = diversity;
        this.moodEnergy = moodEnergy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final StationSettings that = (StationSettings) o;
        // Calls equals on this object's fields directly, so an instance built with a null field
        // throws NullPointerException here and in hashCode.
        return language.equals(that.language) &&
                diversity.equals(that.diversity) &&
                moodEnergy.equals(that.moodEnergy);
    }

    @Override
    public int hashCode() {
        int result = language.hashCode();
        result = 31 * result + diversity.hashCode();
        result = 31 * result + moodEnergy.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RadioSettings{" +
                "language='" + language + '\'' +
                ", diversity='" + diversity + '\'' +
                ", moodEnergy='" + moodEnergy + '\'' +
                '}';
    }
}
