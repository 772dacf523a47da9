/*
 * Base of the playlist entry classes; each subclass reports its own PlaylistItemType.
 */
package ru.yandex.radio.model.item;

public abstract class PlaylistItemAbstract {

    public abstract PlaylistItemType getType();

}
