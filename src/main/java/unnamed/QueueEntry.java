package unnamed;

/** The playing item's state as the station and the ad tracker see it. */
final class QueueEntry {

    private final PlayerState owner;
    final PlayableAd item;
    final boolean playWhenReady;
    final long totalPlayedMs;

    QueueEntry(PlayerState owner, PlayableAd item, boolean playWhenReady, long totalPlayedMs) {
        this.owner = owner;
        this.item = item;
        this.playWhenReady = playWhenReady;
        this.totalPlayedMs = totalPlayedMs;
    }

    PlayerState getOwner() {
        return owner;
    }
}
