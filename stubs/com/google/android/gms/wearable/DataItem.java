// Stand-in for Play services' DataItem: a synced item, named by a wear://<node><path> uri.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {
    Uri getUri();
}
