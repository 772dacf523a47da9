/*
 * Track rating actions, each with the type string sent as the feedback type. toTrackFeedback maps
 * LIKE to LIKED and DISLIKE to DISLIKED; both removal actions map to NOTHING.
 */
package ru.yandex.radio.sdk.model.feedback;

public enum FeedbackAction {
    LIKE("like"),
    DISLIKE("dislike"),
    REMOVE_LIKE("unlike"),
    REMOVE_DISLIKE("undislike");

    final String type;

    FeedbackAction(String type) {
        this.type = type;
    }

    public final TrackFeedback toTrackFeedback() {
        return this == LIKE ? TrackFeedback.LIKED :
                this == DISLIKE ? TrackFeedback.DISLIKED :
                        TrackFeedback.NOTHING;
    }
}
