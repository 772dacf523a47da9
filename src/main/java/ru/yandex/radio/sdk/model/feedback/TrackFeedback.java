/*
 * Per-track rating state, produced by FeedbackAction.toTrackFeedback: no rating, liked or
 * disliked.
 */
package ru.yandex.radio.sdk.model.feedback;

public enum TrackFeedback {
    NOTHING,
    LIKED,
    DISLIKED
}
