/*
 * Base for feedback records serialized with Gson. Each record carries a type string and a
 * formatted timestamp, while the station is kept only in memory. The constructor rejects a null
 * station, type or date. playbackFeedback turns a player state event into started, finished or ad
 * feedback, and returns null for any other combination.
 */
package ru.yandex.radio.sdk.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.yandex.radio.sdk.model.event.PlayerStateEvent;
import ru.yandex.radio.sdk.model.music.AdPlayable;
import ru.yandex.radio.sdk.model.music.CatalogTrackPlayable;
import ru.yandex.radio.sdk.model.music.Playable;
import ru.yandex.radio.sdk.model.music.Track;
import ru.yandex.radio.sdk.model.station.RadioStation;
import ru.yandex.radio.sdk.model.station.StationSource;

import unnamed.AudioPlayer;
import unnamed.Preconditions;
import unnamed.TimestampFormatter;

public abstract class Feedback {
    @SerializedName("type")
    protected final String type;

    @SerializedName("timestamp")
    protected final String timestamp;

    /**
     * transient excludes the station from JSON; subclasses and toString still read it.
     */
    protected final transient RadioStation radioStation;

    public String getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public RadioStation getRadioStation() {
        return radioStation;
    }

    /**
     * @param radioStation радио, которое используется для фидбэка
     * @param type тип события фидбэка
     * @param date время события фидбэка
     */
    protected Feedback(RadioStation radioStation, String type,
                             Date date) {
        // All three checks run before any field is assigned.
        Preconditions.checkNotNull(radioStation);
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(date);

        this.radioStation = radioStation;
        this.type = type;
        // The date is formatted once and only the string is kept.
        timestamp = TimestampFormatter.format(date);
    }

    static final String PREFIX_FROM = "radio-mobile-";

    /**
     * For example, suffix "abc" and a source whose toString is "x" give "radio-mobile-abc-x".
     */
    public static String buildFrom(String suffix, StationSource stationSource) {
        return PREFIX_FROM + suffix + "-" + stationSource;
    }

    @Override
    public String toString() {
        return "Feedback{" +
                "type='" + type + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", radioId=" + radioStation.getStationId() +
                '}';
    }

    /**
     * Returns null when the playable is neither a catalog track nor an ad, or when the state
     * doesn't match a case, such as PLAYING. Callers must check for null. An ad produces feedback
     * only on PREPARING, never on COMPLETED.
     */
    public static Feedback playbackFeedback(PlayerStateEvent playerStateEvent,
                                            RadioStation radioStation) {
        final Playable playable = playerStateEvent.playable;
        if (playable instanceof CatalogTrackPlayable) {
            final Track track = ((CatalogTrackPlayable) playable).track;
            if (playerStateEvent.state == AudioPlayer.State.PREPARING) {
                return new TrackStartedFeedback(radioStation, track);
            } else if (playerStateEvent.state == AudioPlayer.State.COMPLETED) {
                // The played time is passed in milliseconds; TrackFinishedFeedback converts it to
                // seconds.
                return new TrackFinishedFeedback(radioStation, track, playerStateEvent.totalPlayedMs);
            }
        } else if (playable instanceof AdPlayable) {
            if (playerStateEvent.state == AudioPlayer.State.PREPARING) {
                return new AdFeedback(radioStation);
            }
        }

        return null;
    }
}
