/*
 * Immutable snapshot of a playback engine: the playable, its state, whether it should play when
 * ready, a position in milliseconds and the audio session id. All five fields take part in
 * equality and hash.
 */
package unnamed;

import unnamed.PlayerEngine.PlaybackState;

public class PlayerStateEvent {
    /**
     * Uses -1 for the position and session id, with playWhenReady true. DefaultPlaybackControl
     * starts with this event and returns to it on stop.
     */
    public static final PlayerStateEvent INITIAL = new PlayerStateEvent(PlayableAd.NONE, PlaybackState.IDLE, true, -1, -1);

    public final PlayableAd playable;
    public final PlaybackState state;
    public final boolean playWhenReady;
    /**
     * Milliseconds
     */
    public final long totalPlayedMs;

    public final int audioSessionId;

    /**
     * The engine fills totalPlayedMs from its getPosition when it builds the event, so it holds
     * the playhead position.
     */
    public PlayerStateEvent(PlayableAd playable, PlaybackState state, boolean playWhenReady,
                            long totalPlayedMs, int audioSessionId) {
        this.playable = playable;
        this.state = state;
        this.playWhenReady = playWhenReady;
        this.totalPlayedMs = totalPlayedMs;
        this.audioSessionId = audioSessionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerStateEvent that = (PlayerStateEvent) o;

        // Position is part of equality, so two events that differ only in position aren't equal.
        return playWhenReady == that.playWhenReady
                && totalPlayedMs == that.totalPlayedMs
                && audioSessionId == that.audioSessionId
                && playable.equals(that.playable)
                && state == that.state;
    }

    @Override
    public int hashCode() {
        int result = playable.hashCode();
        result = 31 * result + state.hashCode();
        result = 31 * result + (playWhenReady ? 1 : 0);
        // Folds the 64-bit value into 32 bits by xoring its high and low halves.
        result = 31 * result + (int) (totalPlayedMs ^ (totalPlayedMs >>> 32));
        result = 31 * result + audioSessionId;
        return result;
    }

    @Override
    public String toString() {
        return "PlayerStateEvent{" +
                "playable=" + playable +
                ", state=" + state +
                ", playWhenReady=" + playWhenReady +
                ", totalPlayedMs=" + totalPlayedMs +
                ", audioSessionId=" + audioSessionId +
                '}';
    }
}
