/*
 * Names the volume actions: up, down, mute and a plain volume value.
 */
package ru.yandex.wear.enums;

public enum VolumeActions {
    VOLUME_UP, VOLUME_DOWN, VOLUME_MUTE, VOLUME
}
