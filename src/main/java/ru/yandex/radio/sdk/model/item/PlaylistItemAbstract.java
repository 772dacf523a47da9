package ru.yandex.radio.sdk.model.item;

/**
 * Абстрактный класс элемента плейлиста.
 */
public abstract class PlaylistItemAbstract {
  /**
   * Each subclass returns the constant whose dataItemClass names that subclass.
   */
  public abstract PlaylistItemType getType();
}
