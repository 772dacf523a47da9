/*
 * Names the actions on a playable: none, like, dislike, skip, play and pause.
 */
package ru.yandex.wear.enums;

public enum PlayableActions {

    NOTHING, LIKED, DISLIKED, SKIP, PLAY, PAUSE
}
