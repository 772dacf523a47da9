/*
 * The SDK creates one of these sockets for each peer connection. It forwards errors to
 * listener.onData, received bytes decoded as text to listener.onError2, and connection loss to
 * listener.onConnected. It then drops the listener so later callbacks go nowhere.
 */
package ru.yandex.radio.media.service.wear.tizen;

import com.samsung.android.sdk.accessory.SASocket;

import unnamed.WearSocketListener;

public class SAPConnectionSocket extends SASocket {
    int connectionId;
    WearSocketListener listener;

    public SAPConnectionSocket() {
        super(SAPConnectionSocket.class.getName());
    }

    /**
     * Two sockets are equal when their connectionId matches; the agent's contains and remove calls
     * rely on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SAPConnectionSocket that = (SAPConnectionSocket) o;
        return connectionId == that.connectionId;
    }

    @Override
    public int hashCode() {
        return connectionId;
    }

    @Override
    public void onError(int channelId, String errorMessage, int errorCode) {
        if (listener != null) {
            listener.onData(channelId, errorMessage, errorCode);
        }
    }

    @Override
    public void onReceive(int channelId, byte[] data) {
        String message = new String(data);
        if (listener != null) {
            listener.onError2(message);
        }
    }

    @Override
    public void onServiceConnectionLost(int reason) {
        if (listener != null) {
            listener.onConnected(this);
        }
        listener = null;
    }
}
