/*
 * Declares three constants; only names and declaration order distinguish them.
 */
package ru.yandex.wear.common;

public enum StationState {
    CURRENT_PLAYING,
    CURRENT_PAUSED,
    NOT_CURRENT
}
