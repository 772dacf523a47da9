// Stand-in for the Samsung Accessory SDK's SAAgent: the accessory framework (SAP) is a host
// program that isn't here. The service it starts gets its callbacks; a peer that connects
// (SAPeerAgent.requestServiceConnection) gets a socket of the agent's socket class.
package com.samsung.android.sdk.accessory;

import android.app.Service;

public abstract class SAAgent extends Service {

    public static final int CONNECTION_SUCCESS = 0;
    public static final int CONNECTION_FAILURE_NETWORK = 3;

    final Class<? extends SASocket> socketClass;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.socketClass = socketClass;
    }

    protected abstract void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result);

    protected abstract void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result);

    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
    }

    protected void onPeerAgentsUpdated(SAPeerAgent[] peerAgents, int result) {
    }
}
