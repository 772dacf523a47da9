/*
 * Playlist entry for a jingle; it has no data beyond its JINGLE type.
 */
package ru.yandex.radio.model.item;

public class JingleItem extends PlaylistItemAbstract {

    @Override
    public PlaylistItemType getType() {
        return PlaylistItemType.JINGLE;
    }

}
