// Stand-in for Play services' PutDataRequest: a data item to be written under a path.
package com.google.android.gms.wearable;

public class PutDataRequest {

    private final String path;
    private final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("A data item path must start with /: " + path);
        }
        this.path = path;
        this.dataMap = dataMap;
    }

    public String getPath() {
        return path;
    }

    DataMap getDataMap() {
        return dataMap;
    }

    /** The stand-in sends every item at once, urgent or not. */
    public PutDataRequest setUrgent() {
        return this;
    }
}
