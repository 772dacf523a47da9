// Stand-in for the Samsung Accessory SDK's SASocket: a connection to one peer agent; what is sent
// reaches that peer, what the peer sends arrives in onReceive.
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {

    public static final int CONNECTION_LOST_PEER_DISCONNECTED = 513;

    private volatile SAPeerAgent peer;

    protected SASocket(String name) {
    }

    void connect(SAPeerAgent peer) {
        this.peer = peer;
    }

    public boolean isConnected() {
        return peer != null;
    }

    public void send(int channelId, byte[] data) throws IOException {
        SAPeerAgent to = peer;
        if (to == null) {
            throw new IOException("Socket is not connected");
        }
        to.receive(channelId, data);
    }

    public void close() {
        peer = null;
    }

    void lose(int reason) {
        if (peer != null) {
            peer = null;
            onServiceConnectionLost(reason);
        }
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);
}
