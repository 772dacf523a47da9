/*
 * Links each playlist entry kind to its JSON name and to the PlaylistItemAbstract subclass its
 * data is read into, so a type string can select the concrete class.
 */
package ru.yandex.radio.model.item;

public enum PlaylistItemType {
    TRACK("track", CatalogTrackItem.class),
    AD("ad", AdItem.class),
    JINGLE("jingle", JingleItem.class);

    public final String jsonName;
    public final Class<? extends PlaylistItemAbstract> dataItemClass;

    private PlaylistItemType(String jsonName, Class<? extends PlaylistItemAbstract> dataItemClass) {
        this.jsonName = jsonName;
        this.dataItemClass = dataItemClass;
    }

    public static PlaylistItemType fromJsonString(String jsonName) {
        for (PlaylistItemType type : values()) {
            // Matching ignores case, so "Track" finds TRACK; an unknown name, or null, matches
            // nothing and reaches the exception.
            if (type.jsonName.equalsIgnoreCase(jsonName)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Type not found: " + jsonName);
    }
}
