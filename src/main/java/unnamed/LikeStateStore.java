/*
 * Keeps the latest like or dislike rating for each resolved playable in a concurrent map.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LikeStateStore {

    public final Map<PlayableAd, Rating2.RatingValue> states = new ConcurrentHashMap<>();
    public final TrackPlayableResolver trackResolver;

    public LikeStateStore(TrackPlayableResolver trackResolver) {
        this.trackResolver = trackResolver;
    }


    public final void setState(Track track, Rating2.RatingValue state) {
        PlayableAd playable = trackResolver.trackPlayable(track);
        // A null state removes the entry, because ConcurrentHashMap rejects null values.
        if (state == null) {
            states.remove(playable);
        } else {
            states.put(playable, state);
        }
    }

}
