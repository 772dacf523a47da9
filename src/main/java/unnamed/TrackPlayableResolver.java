/*
 * Maps a Track to the PlayableAd that represents it.
 */
package unnamed;

public interface TrackPlayableResolver {

    PlayableAd trackPlayable(Track track);

}
