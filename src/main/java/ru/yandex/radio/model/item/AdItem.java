/*
 * Playlist entry for an advertisement; it reports the AD type and prints as that type's JSON name.
 */
package ru.yandex.radio.model.item;

public class AdItem extends PlaylistItemAbstract {

    @Override
    public PlaylistItemType getType() {
        return PlaylistItemType.AD;
    }

    @Override
    public String toString() {
        return PlaylistItemType.AD.jsonName;
    }
}
