package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

import ru.yandex.radio.sdk.model.Restriction;

/** What a station allows for each of its settings. */
public final class SettingsRestrictions implements Serializable {

    @Json(name = "language")
    public final Restriction language;

    @Json(name = "diversity")
    public final Restriction diversity;

    @Json(name = "moodEnergy")
    public final Restriction moodEnergy;

    public SettingsRestrictions(Restriction language, Restriction diversity, Restriction moodEnergy) {
        this.language = language;
        this.diversity = diversity;
        this.moodEnergy = moodEnergy;
    }
}
