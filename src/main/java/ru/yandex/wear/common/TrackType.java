/*
 * Declares four constants, NONE first, so NONE has ordinal zero.
 */
package ru.yandex.wear.common;

public enum TrackType {
    NONE,
    CATALOG,
    AD,
    JINGLE
}
