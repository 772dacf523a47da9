/*
 * Feedback on how much the listener likes a track. The factories pick like, remove-like or
 * dislike; a dislike becomes a DislikeFeedback that also carries played seconds. The serialized
 * type comes from the action's type string, and trackId is serialized alongside it.
 */
package ru.yandex.radio.sdk.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.yandex.radio.sdk.model.music.Track;
import ru.yandex.radio.sdk.model.music.TrackId;
import ru.yandex.radio.sdk.model.station.RadioStation;

public class AttractivenessFeedback extends Feedback {
    @SerializedName("trackId")
    protected final String trackId;

    /**
     * transient keeps the action out of Gson output; its string form already reaches the JSON
     * through type.
     */
    public final transient FeedbackAction feedbackAction;

    public static AttractivenessFeedback likeFeedback(RadioStation station,
                                                      Track track) {
        return new AttractivenessFeedback(station, track, FeedbackAction.LIKE);
    }

    public static AttractivenessFeedback removeLikeFeedback(RadioStation station,
                                                            Track track) {
        return new AttractivenessFeedback(station, track, FeedbackAction.REMOVE_LIKE);
    }

    /**
     * Returns the subclass, so the played seconds are serialized along with the track id.
     */
    public static AttractivenessFeedback dislikeFeedback(RadioStation station,
                                                         Track track,
                                                         float totalPlayedSeconds) {
        return new DislikeFeedback(station, track, totalPlayedSeconds);
    }

    protected AttractivenessFeedback(RadioStation station,
                                     Track track,
                                     FeedbackAction feedbackAction) {
        super(station, feedbackAction.type, new Date());
        // The track is reduced to its TrackId string form, the same form the other track feedback
        // types use.
        trackId = new TrackId(track).toString();
        this.feedbackAction = feedbackAction;
    }

    @Override
    public String toString() {
        return "AttractivenessFeedback{" +
                "feedbackAction=" + feedbackAction +
                ", trackId='" + trackId + '\'' +
                '}';
    }
}
