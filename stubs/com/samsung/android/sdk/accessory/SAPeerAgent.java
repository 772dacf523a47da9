// Stand-in for the Samsung Accessory SDK's SAPeerAgent: the agent on the accessory (the Tizen
// watch). Playing the watch, it connects to a phone agent, sends on its socket and keeps what
// the phone sends it.
package com.samsung.android.sdk.accessory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SAPeerAgent {

    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
    private SASocket socket;

    /** The framework makes the agent's socket for this peer and reports the connection. */
    public SASocket requestServiceConnection(SAAgent agent) throws ReflectiveOperationException {
        socket = agent.socketClass.getDeclaredConstructor().newInstance();
        socket.connect(this);
        agent.onServiceConnectionResponse(this, socket, SAAgent.CONNECTION_SUCCESS);
        return socket;
    }

    public void send(int channelId, byte[] data) {
        socket.onReceive(channelId, data);
    }

    public void disconnect() {
        socket.lose(SASocket.CONNECTION_LOST_PEER_DISCONNECTED);
    }

    void receive(int channelId, byte[] data) {
        received.add(data);
    }

    public List<byte[]> getReceived() {
        return received;
    }
}
