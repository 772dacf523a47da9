/*
 * Feedback of type "trackFinished" carrying the track id and the whole seconds played.
 * Feedback.playbackFeedback builds it when a catalog track reaches COMPLETED.
 */
package ru.yandex.radio.sdk.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.yandex.radio.sdk.model.music.Track;
import ru.yandex.radio.sdk.model.music.TrackId;
import ru.yandex.radio.sdk.model.station.RadioStation;

public class TrackFinishedFeedback extends Feedback {
    @SerializedName("totalPlayedSeconds")
    private final long totalPlayedSeconds;

    @SerializedName("trackId")
    private final String trackId;

    public TrackFinishedFeedback(RadioStation station, Track track, long totalPlayedMs) {
        super(station, "trackFinished", new Date());
        // Integer division truncates: 59999 ms gives 59 seconds, and -1 ms gives 0.
        totalPlayedSeconds = totalPlayedMs / 1000;
        trackId = new TrackId(track).toString();
    }

    @Override
    public String toString() {
        return "TrackFinishedFeedback{" +
                "trackId='" + trackId + '\'' +
                ", totalPlayedSeconds=" + totalPlayedSeconds +
                '}';
    }
}
