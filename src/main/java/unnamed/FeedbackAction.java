/*
 * Feedback actions, each with the type string it sends, and their mapping to the locally shown
 * rating.
 */
package unnamed;

import androidx.annotation.NonNull;

public enum FeedbackAction {

    LIKE("like"),
    DISLIKE("dislike"),
    REMOVE_LIKE("unlike"),
    REMOVE_DISLIKE("undislike");

    @NonNull
    final String serverName;

    FeedbackAction(@NonNull final String serverName) {
        this.serverName = serverName;
    }

    @NonNull
    public final Rating2.RatingValue toReactionState() {
        if (this == LIKE) {
            return Rating2.RatingValue.LIKED;
        } else if (this == DISLIKE) {
            return Rating2.RatingValue.DISLIKED;
        } else {
            return Rating2.RatingValue.NOTHING;
        }
    }

}
