/*
 * Feedback of type "ad" stamped with the current time. Feedback.playbackFeedback creates it when
 * an ad playable enters PREPARING.
 */
package ru.yandex.radio.sdk.model.feedback;

import java.util.Date;

import ru.yandex.radio.sdk.model.station.RadioStation;

public class AdFeedback extends Feedback {
    public AdFeedback(RadioStation station) {
        super(station, "ad", new Date());
    }

    @Override
    public String toString() {
        return "AdFeedback{" +
                "timestamp='" + timestamp + '\'' +
                '}';
    }
}
