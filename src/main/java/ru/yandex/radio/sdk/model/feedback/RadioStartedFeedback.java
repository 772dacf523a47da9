/*
 * Feedback of type "radioStarted" that also serializes a "from" value built by buildFrom from the
 * station's id and its source.
 */
package ru.yandex.radio.sdk.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.yandex.radio.sdk.model.station.RadioStation;
import ru.yandex.radio.sdk.model.station.StationSource;

import unnamed.Preconditions;

public class RadioStartedFeedback extends Feedback {
    @SerializedName("from")
    private final String mFrom;

    public RadioStartedFeedback(RadioStation radioStation, StationSource stationSource) {
        super(radioStation, "radioStarted", new Date());
        // The super call has already rejected null, so this check adds the rule that the NONE
        // station is refused too.
        Preconditions.checkArgument(radioStation != RadioStation.NONE);
        mFrom = buildFrom(radioStation.getIdForFrom(), stationSource);
    }
}
