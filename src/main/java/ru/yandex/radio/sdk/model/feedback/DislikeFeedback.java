/*
 * Dislike feedback of type "dislike" that also serializes how many seconds of the track were
 * played before the dislike.
 */
package ru.yandex.radio.sdk.model.feedback;

import com.google.gson.annotations.SerializedName;

import ru.yandex.radio.sdk.model.music.Track;
import ru.yandex.radio.sdk.model.station.RadioStation;

public class DislikeFeedback extends AttractivenessFeedback {
    @SerializedName("totalPlayedSeconds")
    private final float totalPlayedSeconds;

    /**
     * Calling this constructor directly gives the same result as
     * AttractivenessFeedback.dislikeFeedback.
     */
    public DislikeFeedback(RadioStation station, Track track,
                           float totalPlayedSeconds) {
        super(station, track, FeedbackAction.DISLIKE);
        this.totalPlayedSeconds = totalPlayedSeconds;
    }

    @Override
    public String toString() {
        return "DislikeFeedback{" +
                "trackId='" + trackId + '\'' +
                ", totalPlayedSeconds=" + totalPlayedSeconds +
                '}';
    }
}
