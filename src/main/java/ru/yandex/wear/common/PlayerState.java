/*
 * Declares eight constants; their declaration order fixes each constant's ordinal value.
 */
package ru.yandex.wear.common;

public enum  PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    AWAITING_PLAYBACK,
    PLAYING,
    PAUSED,
    COMPLETED,
    ERROR
}
