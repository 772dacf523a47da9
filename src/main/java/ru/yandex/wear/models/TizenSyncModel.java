/*
 * Holds a path and optional string content; the one-argument constructor leaves content null.
 */
package ru.yandex.wear.models;

public class TizenSyncModel {

    public String path;
    public String content;

    public TizenSyncModel(String path) {
        this(path, null);
    }

    public TizenSyncModel(String path, String content) {
        this.path = path;
        this.content = content;
    }
}
