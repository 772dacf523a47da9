/*
 * Lists playback states; getSoundSate maps a player state name and a playing flag onto them.
 */
package ru.yandex.wear.enums;

public enum SoundState {
    IDLE,
    PREPARING,
    PREPARED,
    AWAITING_PLAYBACK,
    PLAYING,
    PAUSED,
    COMPLETED,
    ERROR;

    /**
     * BUFFERING becomes AWAITING_PLAYBACK and READY becomes PLAYING or PAUSED by isPlaying; no
     * name yields PREPARED, and any unlisted string throws IllegalStateException.
     */
    public static SoundState getSoundSate(String state, boolean isPlaying){
        switch (state) {
            case "IDLE":
                return IDLE;
            case "PREPARING":
                return PREPARING;
            case "BUFFERING":
                return AWAITING_PLAYBACK;
            case "READY":
                return isPlaying ? PLAYING : PAUSED;
            case "COMPLETED":
                return COMPLETED;
            case "ERROR":
                return ERROR;
            default:
                throw new IllegalStateException("unknown player state");
        }
    }

}
