/*
 * Snapshot of the audio player: its state, the current playable, the cumulative played time in
 * milliseconds and the audio session id. Equality and hashCode ignore audioSessionId, so two
 * events that differ only in session id compare equal and hash alike. isPlaying groups three
 * states as active playback.
 */
package ru.yandex.radio.sdk.model.event;

import ru.yandex.radio.sdk.model.music.Playable;

import unnamed.AudioPlayer;

public class PlayerStateEvent {
    /**
     * -1 stands for no played time and no session.
     */
    public static final PlayerStateEvent NONE =
            new PlayerStateEvent(AudioPlayer.State.IDLE, Playable.NONE, -1, -1);

    public final AudioPlayer.State state;
    public final Playable playable;
    public final long totalPlayedMs;
    public final int audioSessionId;

    public PlayerStateEvent(AudioPlayer.State state,
                            Playable playable, long totalPlayedMs, int audioSessionId) {
        this.state = state;
        this.playable = playable;
        this.totalPlayedMs = totalPlayedMs;
        this.audioSessionId = audioSessionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerStateEvent that = (PlayerStateEvent) o;

        // audioSessionId is left out here, matching hashCode, so the equals/hashCode contract
        // holds.
        return totalPlayedMs == that.totalPlayedMs
                && playable.equals(that.playable)
                && state == that.state;
    }

    /**
     * Preparing and awaiting playback both count as playing. IDLE, COMPLETED and every other state
     * return false.
     */
    public boolean isPlaying() {
        return (state == AudioPlayer.State.PLAYING || state == AudioPlayer.State.AWAITING_PLAYBACK
                || state == AudioPlayer.State.PREPARING);
    }

    @Override
    public int hashCode() {
        int result = state.hashCode();
        result = 31 * result + playable.hashCode();
        result = 31 * result + (int) (totalPlayedMs ^ (totalPlayedMs >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "PlayerStateEvent{" +
                "state=" + state +
                ", playable=" + playable +
                ", totalPlayedMs=" + totalPlayedMs +
                ", audioSessionId=" + audioSessionId +
                '}';
    }
}
