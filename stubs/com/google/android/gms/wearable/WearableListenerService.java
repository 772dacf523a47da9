// Stand-in for Play services' WearableListenerService: while it lives, the stand-in node of this
// program (WearableHost) hands it data changes, messages and node changes on a background thread;
// when none lives, the node starts the one the manifest declares and holds the events until it
// comes.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;

public abstract class WearableListenerService extends Service implements WearableHost.Receiver {

    @Override
    public void onCreate() {
        super.onCreate();
        // Play services binds the service once it is created, so events come after onCreate.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WearableHost.get(WearableListenerService.this).register(WearableListenerService.this);
            }
        });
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
