/*
 * Feedback of type "trackStarted" that carries only the track id. Feedback.playbackFeedback
 * creates it when a catalog track enters PREPARING.
 */
package ru.yandex.radio.sdk.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.yandex.radio.sdk.model.music.Track;
import ru.yandex.radio.sdk.model.music.TrackId;
import ru.yandex.radio.sdk.model.station.RadioStation;

public class TrackStartedFeedback extends Feedback {
    @SerializedName("trackId")
    private final String trackId;

    public TrackStartedFeedback(RadioStation station, Track track) {
        super(station, "trackStarted", new Date());
        // Uses the same TrackId string form as the skip, finished and attractiveness feedback.
        trackId = new TrackId(track).toString();
    }

    @Override
    public String toString() {
        return "TrackStartedFeedback{" +
                "trackId='" + trackId + '\'' +
                '}';
    }
}
