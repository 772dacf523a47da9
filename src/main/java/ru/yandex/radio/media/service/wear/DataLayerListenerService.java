/*
 * Receives watch traffic from the Wearable data layer. onCreate connects a GoogleApiClient,
 * registers VolumeChangeReceiver and starts DataLayerRotorService, all with the application
 * context; onDestroy unregisters the receiver and disconnects. Messages are forwarded to
 * WearActionHandler as a path plus a UTF-8 string. Data changes are not read, only used to check
 * the connection.
 */
package ru.yandex.radio.media.service.wear;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.common.base.Charsets;

import java.util.concurrent.TimeUnit;

import unnamed.Logger2;
import unnamed.VolumeChangeReceiver;
import unnamed.WearActionHandler;

public class DataLayerListenerService extends WearableListenerService {

    @SuppressWarnings("FieldCanBeLocal")
    private GoogleApiClient apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new GoogleApiClient.Builder(getBaseContext())
                .addApi(Wearable.API).build();
        apiClient.connect();

        VolumeChangeReceiver.register(getApplicationContext());

        DataLayerRotorService.start(getApplicationContext());
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);

        // When the client is not fully connected, makes a blocking connect attempt of at most 5
        // ms; a failure is logged with its error code.
        if (!apiClient.isConnected() || apiClient.isConnecting()) {
            ConnectionResult connectionResult = apiClient
                    .blockingConnect(5, TimeUnit.MILLISECONDS);
            if (!connectionResult.isSuccess()) {
                Logger2.
                        log("DataLayerListenerService failed to connect code: %d ", connectionResult.getErrorCode());
                // The buffer is released on both paths, because a DataEventBuffer holds its
                // resources until it is released.
                dataEvents.release();
                return;
            }
        }

        dataEvents.release();
    }

    @Override
    public void onDestroy() {
        VolumeChangeReceiver.unregister(getApplicationContext());
        if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting())) {
            apiClient.disconnect();
        }

        super.onDestroy();
    }

    /**
     * Passes the message path and its UTF-8 payload to the action handler.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // A null path or payload becomes an empty string, so the handler never receives null.
        WearActionHandler.handleAction(getBaseContext(),
                messageEvent.getPath() != null ? messageEvent.getPath() : "",
                messageEvent.getData() != null ? new String(messageEvent.getData(),
                        Charsets.UTF_8) : "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start of the service reconnects a client that has neither a connection nor a
        // connection in progress.
        if (!apiClient.isConnected() && !apiClient.isConnecting()) {
            apiClient.connect();
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
