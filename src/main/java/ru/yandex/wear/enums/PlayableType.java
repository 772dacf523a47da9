/*
 * Names the kinds of playable item, with NONE for no type.
 */
package ru.yandex.wear.enums;

public enum  PlayableType{
    NONE, CATALOG, AD, JINGLE
}
