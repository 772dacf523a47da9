package unnamed;

import java.util.Map;

/**
 * Looks up the reaction recorded for a PlayableAd, answering NOTHING when the map has no entry;
 * keys match through PlayableAd equals and hashCode.
 */
public class Rating2 {

    private final Map<PlayableAd, RatingValue> reactions;

    public Rating2(Map<PlayableAd, RatingValue> reactions) {
        this.reactions = reactions;
    }

    public final RatingValue getReaction(PlayableAd playable) {
        final RatingValue reaction = reactions.get(playable);
        if (reaction == null) {
            return RatingValue.NOTHING;
        }
        return reaction;
    }

    public enum RatingValue {
        NOTHING, LIKED, DISLIKED
    }
}
