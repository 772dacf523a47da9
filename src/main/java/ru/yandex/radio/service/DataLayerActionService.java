/*
 * Turns app requests into Wearable Data Layer messages. The static helpers, such as start,
 * changeStation and volumeUp, put a WearActions path and an optional string value into an Intent
 * and start this IntentService. Its worker thread then sends that path and value to the nodes that
 * advertise the yandex_radio_wear capability. Each instance builds and connects its own
 * GoogleApiClient in onCreate and disconnects it in onDestroy, and intents handled while the
 * client is neither connected nor connecting are dropped. The node set is looked up on first use
 * and looked up again whenever it is empty.
 */
package ru.yandex.radio.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.common.base.Charsets;

import java.util.HashSet;
import java.util.Set;

import ru.yandex.wear.enums.PlayableActions;
import ru.yandex.wear.enums.WearActions;

import static ru.yandex.wear.enums.WearActions.*;

public class DataLayerActionService extends IntentService {

    /**
     * Created and connected in onCreate; onHandleIntent checks its state before every send.
     */
    private GoogleApiClient apiClient;
    /**
     * Nodes from the last capability lookup. It starts empty in onCreate, and sendMessage looks
     * them up again while it is empty, so a failed lookup is retried on the next intent.
     */
    private Set<Node> nodes;

    public DataLayerActionService() {
        // The simple class name becomes the name of the IntentService worker thread.
        super(DataLayerActionService.class.getSimpleName());
    }

    /**
     * Blocks on await, so it is only called from the worker thread inside onHandleIntent. A failed
     * status or a null capability yields an empty set rather than null, so the caller can iterate
     * without checks.
     */
    private Set<Node> getNodes() {
        CapabilityApi.GetCapabilityResult result =  Wearable.CapabilityApi.getCapability(apiClient, "yandex_radio_wear", 1).await();
        if (!result.getStatus().isSuccess() || result.getCapability() == null) {
            return new HashSet<>();
        }
        return result.getCapability().getNodes();
    }

    /**
     * Sends the START path with an empty payload; DataLayerListenerService calls this once per
     * instance after it finds a nearby node.
     */
    public static void start(@NonNull final Context context) {
        send(context, START);
    }

    /**
     * The station id travels as the KEY_VALUE extra and becomes the UTF-8 message payload in
     * onHandleIntent.
     */
    public static void changeStation(@NonNull final Context context, @NonNull String stationId) {
        sendAction(context, STATION_CHANGE, stationId);
    }

    public static void requestStations(final @NonNull Context context) {
        send(context, STATIONS);
    }

    public static void requestStationPlayable(final @NonNull Context context) {
        send(context, STATION_PLAYABLE);
    }

    public static void requestStationPlayableCover(final @NonNull Context context) {
        send(context, STATION_PLAYABLE_COVER);
    }

    /**
     * Only the enum constant's name is sent, so the receiver must turn it back into a constant
     * with valueOf.
     */
    public static void sendPlayableAction(final @NonNull Context context, final @NonNull PlayableActions action) {
        final String actionName = action.name();
        sendAction(context, STATION_PLAYABLE_ACTION, actionName);
    }

    public static void volumeUp(final @NonNull Context context) {
        send(context, VOLUME_UP);
    }

    public static void volumeDown(final @NonNull Context context) {
        send(context, VOLUME_DOWN);
    }

    public static void volumeMute(final @NonNull Context context) {
        send(context, VOLUME_MUTE);
    }

    public static void volume(final @NonNull Context context) {
        send(context, VOLUME);
    }

    public static void ping(final @NonNull Context context) {
        send(context, PING);
    }

    /**
     * Shared path for the actions with no payload; a null extra means no KEY_VALUE is put on the
     * intent.
     */
    private static void send(final @NonNull Context context, final @NonNull WearActions action) {
        sendAction(context, action, null);
    }

    /**
     * Runs on the caller's thread and only queues work. The WearActions path becomes the intent
     * action, and onHandleIntent later matches it against the same Context-derived paths.
     */
    private static void sendAction(@NonNull final Context context, @NonNull WearActions action, @Nullable String extra) {
        final Intent actionIntent = new Intent(context, DataLayerActionService.class);
        actionIntent.setAction(action.getPath(context));
        if (extra != null) {
            actionIntent.putExtra("KEY_VALUE", extra);
        }
        // The IntentService handles queued intents one at a time, in arrival order.
        context.startService(actionIntent);
    }

    /**
     * Sends only to nodes that report isNearby; other nodes in the cached set are skipped without
     * a log. Delivery is asynchronous and the callback only logs, so a failed send is not retried.
     */
    private void sendMessage(@NonNull String path, @NonNull byte[] payload) {
        if (nodes.isEmpty()) {
            nodes = getNodes();
        }
        for( final Node node: nodes )
        {
            if (node.isNearby()) {
                // The loop does not wait for this pending result, so the log line after it records
                // an attempt, not a delivery.
                Wearable.MessageApi.sendMessage(apiClient, node.getId(), path, payload)
                        .setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                            @Override
                            public void onResult(MessageApi.SendMessageResult result) {
                                if (!result.getStatus().isSuccess()) {
                                    Log.e("DataLayerActionService", "failed to sendMessageResult, status code: " + result.getStatus().getStatusCode());
                                } else {
                                    Log.i("DataLayerActionService", "sendMessageResult success");
                                }
                            }
                        });
                Log.i("DataLayerActionService", "send message for node * path: " + path);
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts empty so that the first sendMessage triggers a node lookup.
        nodes = new HashSet<>();
        apiClient = new GoogleApiClient.Builder(getBaseContext())
                .addApi(Wearable.API)
                .build();
        // connect returns at once; intents that arrive while it is still connecting pass the check
        // in onHandleIntent.
        apiClient.connect();
    }

    @Override
    public void onDestroy() {
        if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting())) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String action = intent.getAction();

        boolean isConnected = apiClient.isConnected() || apiClient.isConnecting();
        Context context = getBaseContext();

        // Intents with no action, or that arrive while the client is neither connected nor
        // connecting, are discarded, not kept for later.
        if (!isConnected || action == null || action.isEmpty()) {
            return;
        }

        // Each branch compares with the same getPath strings that sendAction set, and the matched
        // action is reused as the message path. An action that matches no branch sends nothing.
        if (action.equals(START.getPath(context))) {
            sendMessage(action, new byte[0]);
        } else if (action.equals(STATIONS.getPath(context))) {
            sendMessage(action, new byte[0]);
        } else if (action.equals(STATION_CHANGE.getPath(context))) {
            // If the station id is missing, nothing is sent.
            final String stationId = intent.getStringExtra("KEY_VALUE");
            if (stationId != null) {
                sendMessage(action, stationId.getBytes(Charsets.UTF_8));
            }
        } else if (action.equals(STATION_PLAYABLE.getPath(context))) {
            sendMessage(action, new byte[0]);
        } else if (action.equals(STATION_PLAYABLE_COVER.getPath(context))) {
            sendMessage(action, new byte[0]);
        } else if (action.equals(STATION_PLAYABLE_ACTION.getPath(context))) {
            final String actionName = intent.getStringExtra("KEY_VALUE");
            if (actionName != null) {
                // The PlayableActions name is sent as UTF-8 bytes. If the extra is missing, nothing is
                // sent.
                sendMessage(action, actionName.getBytes(Charsets.UTF_8));
            }
        } else if (action.equals(VOLUME_UP.getPath(context))
                || action.equals(VOLUME_DOWN.getPath(context))
                || action.equals(VOLUME_MUTE.getPath(context))
                || action.equals(VOLUME.getPath(context))) {
            sendMessage(action, new byte[0]);
        } else if (action.equals(PING.getPath(context))) {
            sendMessage(action, new byte[0]);
        }
    }
}
