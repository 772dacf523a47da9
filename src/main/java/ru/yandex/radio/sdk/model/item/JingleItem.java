package ru.yandex.radio.sdk.model.item;

/**
 * Позывной станции (jingles) в плейлисте.
 */
public class JingleItem extends PlaylistItemAbstract {
  /**
   * Carries no data of its own, so only its type tells it apart.
   */
  @Override
  public PlaylistItemType getType() {
    return PlaylistItemType.JINGLE;
  }
}
