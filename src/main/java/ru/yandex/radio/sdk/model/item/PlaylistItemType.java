/*
 * Maps each playlist item type to the name used in JSON and to the item class that holds its data.
 */
package ru.yandex.radio.sdk.model.item;

/**
 * Типы элементов плейлиста.
 */
public enum PlaylistItemType {
  TRACK("track", CatalogTrackItem.class),
  AD("ad", AdItem.class),
  JINGLE("jingle", JingleItem.class);

  public final String jsonName;
  public final Class<? extends PlaylistItemAbstract> dataItemClass;

  PlaylistItemType(String name, Class<? extends PlaylistItemAbstract> aClass) {
    jsonName = name;
    dataItemClass = aClass;
  }

  /**
   * Case-insensitive linear search, so "TRACK" matches TRACK; an unknown name, or null, falls
   * through to IllegalArgumentException.
   */
  public static PlaylistItemType fromJsonString(String jsonName) {
    for (PlaylistItemType type : PlaylistItemType.values()) {
      if (type.jsonName.equalsIgnoreCase(jsonName)) {
        return type;
      }
    }

    throw new IllegalArgumentException("Type not found: " + jsonName);
  }
}
