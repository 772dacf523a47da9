/*
 * Names whether a station is current and, if so, playing or paused.
 */
package ru.yandex.wear.enums;

public enum StationState {
    CURRENT_PLAYING, CURRENT_PAUSED, NOT_CURRENT
}
