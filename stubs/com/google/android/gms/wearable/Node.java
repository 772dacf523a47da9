// Stand-in for Play services' Node: a device on the wearable network.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    boolean isNearby();
}
