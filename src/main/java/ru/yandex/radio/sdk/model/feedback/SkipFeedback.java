/*
 * Feedback of type "skip" carrying the track id and the seconds played as a float. The seconds are
 * taken as given, unlike TrackFinishedFeedback, which converts from milliseconds.
 */
package ru.yandex.radio.sdk.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.yandex.radio.sdk.model.music.Track;
import ru.yandex.radio.sdk.model.music.TrackId;
import ru.yandex.radio.sdk.model.station.RadioStation;

public class SkipFeedback extends Feedback {
    @SerializedName("trackId")
    private final String trackId;

    @SerializedName("totalPlayedSeconds")
    private final float totalPlayedSeconds;

    public SkipFeedback(RadioStation station, Track track, float totalPlayedSeconds) {
        super(station, "skip", new Date());
        // The track is stored only as its TrackId string, so the Track object itself is not
        // serialized.
        trackId = new TrackId(track).toString();
        this.totalPlayedSeconds = totalPlayedSeconds;
    }

    @Override
    public String toString() {
        return "SkipFeedback{" +
                "trackId='" + trackId + '\'' +
                ", totalPlayedSeconds=" + totalPlayedSeconds +
                '}';
    }
}
