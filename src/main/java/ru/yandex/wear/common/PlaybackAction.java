/*
 * Declares six constant values, with no fields, methods or explicit ordinals.
 */
package ru.yandex.wear.common;

public enum PlaybackAction {
    NOTHING,
    LIKED,
    DISLIKED,
    SKIP,
    PLAY,
    PAUSE
}
