// Stand-in for Play services' WearableListenerService: while it lives, the stand-in node of this
// program (WearableHost) hands it data changes, messages and node changes on a background thread;
// when none lives, the node starts the one the manifest declares and holds the events until it
// comes.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;

public abstract class WearableListenerService extends Service implements WearableHost.Receiver {

    @Override
    public void onCreate() {
        super.onCreate();
        WearableHost.get(this).register(this);
    }

    @Override
    public void onDestroy() {
        WearableHost.get(this).unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }

    @Override
    public void onConnectedNodes(List<Node> connectedNodes) {
    }
}
