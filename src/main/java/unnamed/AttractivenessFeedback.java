/*
 * Like, dislike and their removals for one track, serialized with the base type and timestamp plus
 * a trackId key. The factories choose the FeedbackAction, whose serverName becomes the feedback
 * type. createDislike returns a DislikeFeedback that also records play time.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;

import java.util.Date;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import static unnamed.FeedbackAction.LIKE;
import static unnamed.FeedbackAction.REMOVE_DISLIKE;
import static unnamed.FeedbackAction.REMOVE_LIKE;
import static unnamed.TrackKeys.buildTrackKey;

public class AttractivenessFeedback extends Feedback {

    /**
     * Key built from the track id and its first album id.
     */
    @Json(name = "trackId")
    @NonNull
    protected final String trackId;

    /**
     * Transient, so Moshi leaves it out of the JSON; FeedbackManager reads it to update the local
     * rating state.
     */
    public final transient FeedbackAction feedbackAction;

    AttractivenessFeedback(@NonNull StationDescriptor station, @NonNull Track track,
                           @NonNull String from, @NonNull FeedbackAction action) {
        // The action's server name is the type sent; for example, REMOVE_LIKE sends "unlike". The
        // timestamp is the moment of construction.
        super(station, action.serverName, from, new Date());
        trackId = buildTrackKey(track);
        feedbackAction = action;
    }

    @NonNull
    public static AttractivenessFeedback createLike(
            @NonNull StationDescriptor station, @NonNull Track track, @NonNull String from) {
        return new AttractivenessFeedback(station, track, from, LIKE);
    }

    @NonNull
    public static AttractivenessFeedback createDislike(
            @NonNull StationDescriptor station, @NonNull Track track,
            @NonNull String from, long totalPlayedMillis) {
        // The only factory that returns a subclass; the subclass converts milliseconds to seconds.
        return new DislikeFeedback(station, track, from, totalPlayedMillis);
    }

    @NonNull
    public static AttractivenessFeedback createRemoveDislike(
            @NonNull StationDescriptor station, @NonNull Track track, @NonNull String from) {
        return new AttractivenessFeedback(station, track, from, REMOVE_DISLIKE);
    }

    @NonNull
    public static AttractivenessFeedback createRemoveLike(
            @NonNull StationDescriptor station, @NonNull Track track, @NonNull String from) {
        return new AttractivenessFeedback(station, track, from, REMOVE_LIKE);
    }

    @Override
    public String toString() {
        // Omits the type, timestamp and station.
        return "AttractivenessFeedback{" +
                "feedbackAction=" + feedbackAction +
                ", trackId='" + trackId + '\'' +
                '}';
    }
}
