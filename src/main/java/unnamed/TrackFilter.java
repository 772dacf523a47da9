package unnamed;

/**
 * Tells which of the station's items the playback service shows: any but the empty one.
 */
public final class TrackFilter {
    public boolean isPlayable(PlayableAd playable) {
        return playable.getType() != PlayableAd.PlayableAdType.NONE;
    }
}
