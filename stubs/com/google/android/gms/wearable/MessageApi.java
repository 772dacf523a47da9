// Stand-in for Play services' MessageApi: sends a message to one node.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface MessageApi {

    int UNKNOWN_REQUEST_ID = -1;

    interface SendMessageResult extends Result {
        int getRequestId();
    }

    PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data);
}
