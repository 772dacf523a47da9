/*
 * Playlist item for an ad; reports type AD and prints as "ad".
 */
package ru.yandex.radio.sdk.model.item;

/**
 * Сообщение-реклама в плейлисте.
 */
public class AdItem extends PlaylistItemAbstract {
  @Override
  public PlaylistItemType getType() {
    return PlaylistItemType.AD;
  }

  @Override
  public String toString() {
    return "ad";
  }
}
