/*
 * Receives data items and messages from connected nodes and rebroadcasts them inside the app
 * through LocalBroadcastManager. Each broadcast is an intent whose action is a WearActions path,
 * with a model or enum under KEY_VALUE. The connectionState field tracks the connection, and a
 * yandex_radio_wear capability lookup repeats every five seconds through the Handler. When a
 * nearby node is found from the initial or suspended state, the service broadcasts
 * ACTION_ON_CONNECTED and starts DataLayerActionService, at most once per instance. Station items
 * have their cover assets loaded in a TaskRunner background task before the broadcast; playable,
 * cover, skip and volume items become models and are broadcast at once.
 */
package ru.yandex.radio.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.common.base.Charsets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.utils.BackgroundWork;
import ru.yandex.radio.utils.CoverLoader;
import ru.yandex.radio.utils.TaskRunner;
import ru.yandex.wear.enums.PlayableActions;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.enums.WarningType;
import ru.yandex.wear.models.AbstractSyncModel;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;
import ru.yandex.wear.models.StationModel;
import ru.yandex.wear.models.VolumeModel;

import static ru.yandex.wear.enums.WearActions.PING;
import static ru.yandex.wear.enums.WearActions.STATION_CHANGE;
import static ru.yandex.wear.enums.WearActions.STATION_PLAYABLE;
import static ru.yandex.wear.enums.WearActions.STATION_PLAYABLE_ACTION;
import static ru.yandex.wear.enums.WearActions.STATION_PLAYABLE_COVER;
import static ru.yandex.wear.enums.WearActions.STATION_PLAYABLE_SKIP;
import static ru.yandex.wear.enums.WearActions.VOLUME;
import static ru.yandex.wear.enums.WearActions.WARNING;

/**
 * Registers itself for its own client's connection and failure callbacks in onCreate. Those
 * callbacks and the listener-service callbacks all update the same connectionState.
 */
public class DataLayerListenerService extends WearableListenerService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient apiClient;
    /**
     * Guards startActionService so that DataLayerActionService.start runs at most once per
     * instance; onCreate resets it.
     */
    private boolean started;
    /**
     * Created when the service is constructed, so it posts to the main thread's looper; the
     * capability retries run there.
     */
    private Handler handler = new Handler();
    // 0 - initial, 1 - connected, 2 - suspended
    private int connectionState = 0;

    /**
     * Returns an empty DataMap when the event has no data item. Callers can then read keys such as
     * the mobile flag, and a missing boolean reads as false.
     */
    private DataMap dataMapOf(final DataEvent event) {
        DataMap dataMap;
        final DataItem data = event.getDataItem();
        if (data != null) {
            dataMap = DataMapItem.fromDataItem(data).getDataMap();
        } else {
            dataMap = new DataMap();
        }
        return dataMap;
    }

    /**
     * Kept in a field so that scheduleRetry can remove this same instance before posting it again.
     */
    private Runnable capabilityRunnable = new Runnable() {
        @Override
        public void run() {
            requestCapabilities();
        }
    };

    /**
     * Removing first leaves at most one pending lookup, however often this is called. Both
     * outcomes of requestCapabilities end here, so lookups repeat every 5000 ms until onDestroy
     * removes the runnable.
     */
    private void scheduleRetry() {
        handler.removeCallbacks(capabilityRunnable);
        handler.postDelayed(capabilityRunnable, TimeUnit.SECONDS.toMillis(5));
    }

    /**
     * Loads each station's cover on the background thread; stations without an assetCover keep no
     * bitmap. The whole list is then broadcast as one STATIONS intent. The StationModel objects
     * are changed in place.
     */
    private void loadCoverStations (final GoogleApiClient client, final ArrayList<StationModel> stations) {
        TaskRunner.execute(new BackgroundWork() {
            @Override
            public void doInBackground(final Result result) {
                Log.i("DataLayerService", "extractCoverStations: start");
                for (final StationModel stationModel : stations) {
                    if (stationModel.assetCover != null) {
                        stationModel.bitmapCover = CoverLoader.loadCover(client, stationModel.assetCover);
                    }
                }
                Log.i("DataLayerService", "extractCoverStations: prepare intent");
                // The intent is built in the background task but sent only later, in handleResult.
                final Intent i = new Intent(WearActions.STATIONS.getPath(getBaseContext()));
                i.putParcelableArrayListExtra("KEY_VALUE", stations);
                result.value = i;
            }

            protected void handleResult(final Result<Intent> result) {
                super.onPostExecute(result);
                if (result != null && result.value != null) {
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(result.value);
                    Log.i("DataLayerService", "extractCoverStations: end");
                }
            }

            // Casts the untyped result so that handleResult can read the value it holds.
            @Override
            protected void onPostExecute(final Object result) {
                handleResult((Result) result);
            }
        });
    }

    /**
     * Same pattern for a single station: the cover loads in the background, then the station is
     * broadcast as STATION_CHANGE.
     */
    private void loadCoverStation (final GoogleApiClient client, final StationModel station) {
        TaskRunner.execute(new BackgroundWork() {

            @Override
            public void doInBackground(final Result result) {
                Log.i("DataLayerService", "extractCoverStation: start");
                if (station.assetCover != null) {
                    station.bitmapCover = CoverLoader.loadCover(client, station.assetCover);
                }
                result.value = station;
            }

            protected void handleResult(final Result<StationModel> result) {
                super.onPostExecute(result);
                if (result != null && result.value != null) {
                    Log.i("DataLayerService", "extractCoverStation: prepare intent");
                    broadcast(STATION_CHANGE, result.value);
                    Log.i("DataLayerService", "extractCoverStation: end");
                }
            }

            @Override
            protected void onPostExecute(final Object result) {
                handleResult((Result) result);
            }
        });
    }

    /**
     * Each element of the KEY_VALUE list becomes one StationModel, in order; their covers are
     * loaded afterwards in loadCoverStations.
     */
    private void handleStations(final @NonNull DataMap data) {
        final List<DataMap> list = data.getDataMapArrayList("KEY_VALUE");
        final ArrayList<StationModel> stations = new ArrayList<>();
        for (final DataMap item : list) {
            stations.add(new StationModel(item));
        }
        loadCoverStations(this.apiClient, stations);
    }

    /**
     * The enum is put as a Serializable extra, so receivers read it with getSerializableExtra.
     */
    private void sendPlayableAction(final @NonNull PlayableActions action) {
        final Context context = getBaseContext();
        final Intent i = new Intent(WearActions.STATION_PLAYABLE_ACTION.getPath(context));
        i.putExtra("KEY_VALUE", action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    private void sendWarning(final @NonNull WarningType result) {
        final Context context = getBaseContext();
        final Intent i = new Intent(WearActions.WARNING.getPath(context));
        i.putExtra("KEY_VALUE", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Common path for the model broadcasts; the action is the WearActions path for this context,
     * which is what receivers match.
     */
    private void broadcast(final @NonNull WearActions action, final @NonNull AbstractSyncModel model) {
        final Intent i = new Intent(action.getPath(getBaseContext()));
        i.putExtra("KEY_VALUE", model);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(i);
    }

    /**
     * Asynchronous lookup: success passes the node set to handleCapabilities, and failure logs and
     * schedules another attempt in 5 seconds.
     */
    private void requestCapabilities() {
        Wearable.CapabilityApi.getCapability(apiClient,  "yandex_radio_wear", 1)
                .setResultCallback(new ResultCallback<CapabilityApi.GetCapabilityResult>() {
                    @Override
                    public void onResult(final CapabilityApi.GetCapabilityResult result) {
                        if (result.getStatus().isSuccess()) {
                            handleCapabilities(result.getCapability());
                        } else {
                            Log.e("DataLayerService", "Failed to get capabilities, status: " + result.getStatus().getStatusCode());
                            scheduleRetry();
                        }
                    }
                });
    }

    /**
     * Three outcomes. If there are no nodes at all, it counts as a suspension. If there are nodes
     * and one is nearby, state 0 or 2 moves to 1, ACTION_ON_CONNECTED is broadcast and the action
     * service starts. If there are nodes but none is nearby, nothing changes. In every case
     * another lookup is scheduled.
     */
    private void handleCapabilities(final CapabilityInfo capabilityInfo) {
        final Set<Node> connectedNodes = capabilityInfo.getNodes();
        if (!connectedNodes.isEmpty()) {
            boolean anyNodeReachable = false;
            for (final Node node : connectedNodes) {
                if (node.isNearby()) {
                    anyNodeReachable =  true;
                    break;
                }
            }
            // if not connected, send broadcast
            if ((connectionState == 0 || connectionState == 2) && anyNodeReachable) {
                final Intent connectedIntent = new Intent("ACTION_ON_CONNECTED");
                LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(connectedIntent);
                // State 1 makes later successful lookups skip the broadcast until a suspension
                // sets state 2.
                connectionState = 1;
                startActionService();
            }
        } else {
            // onConnectionSuspended does not read its argument.
            onConnectionSuspended(0);
        }
        scheduleRetry();
    }

    /**
     * Items without a nested KEY_VALUE map are ignored, as in the other single-model handlers
     * below.
     */
    private void handlePlayable(final @NonNull DataMap map) {
        final DataMap data = map.getDataMap("KEY_VALUE");
        if (data != null) {
            final PlayableModel playable = new PlayableModel(data);
            broadcast(STATION_PLAYABLE, playable);
        }
    }

    /**
     * Only the first connection of this instance starts the action service; later reconnects do
     * not start it again.
     */
    private void startActionService() {
        if (!started) {
            DataLayerActionService.start(getApplicationContext());
            started = true;
        }
    }

    private void handlePlayableCover(final @NonNull DataMap map) {
        final DataMap data = map.getDataMap("KEY_VALUE");
        if (data != null) {
            final PlayableCoverModel coverModel = new PlayableCoverModel(data);
            broadcast(STATION_PLAYABLE_COVER, coverModel);
        }
    }

    /**
     * A ping carries no payload; receivers only see the PING action.
     */
    private void sendPing() {
        final Context context = getBaseContext();
        final Intent i = new Intent(WearActions.PING.getPath(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Skip data is forwarded as STATION_PLAYABLE_SKIP straight away, with no background work.
     */
    private void handleSkip(final @NonNull DataMap map) {
        final DataMap data = map.getDataMap("KEY_VALUE");
        if (data != null) {
            final SkipModel skipModel = new SkipModel(data);
            broadcast(STATION_PLAYABLE_SKIP, skipModel);
        }
    }

    private void handleVolume(final @NonNull DataMap map) {
        final DataMap data = map.getDataMap("KEY_VALUE");
        if (data != null) {
            final VolumeModel volumeModel = new VolumeModel(data);
            broadcast(VOLUME, volumeModel);
        }
    }

    /**
     * Exceptions while reading or building the station are logged and swallowed, so the rest of
     * the buffer in onDataChanged is still handled.
     */
    private void handleStation(final @NonNull DataMap map) {
        try {
            final DataMap data = map.getDataMap("KEY_VALUE");
            if (data != null) {
                loadCoverStation(this.apiClient, new StationModel(data));
            }
        } catch (Exception e) {
            Log.e("DataLayerService", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Broadcasts ACTION_ON_SUSPENDED only when moving out of state 0 or 1, so repeated suspensions
     * send it once until a new connection sets state 1.
     */
    @Override
    public void onConnectionSuspended(final int i) {
        if (connectionState == 0 || connectionState == 1) {
            final Intent connectedIntent = new Intent("ACTION_ON_SUSPENDED");
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(connectedIntent);
            connectionState = 2;
        }
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // Each connection starts the lookup cycle, and scheduleRetry keeps it going.
        requestCapabilities();
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        // A failed connection is reported to listeners the same way as a suspension.
        onConnectionSuspended(0);
    }

    @Override
    public void onDataChanged(final DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);

        Log.i("DataLayerService", "data events: isConnected:"+String.valueOf(apiClient.isConnected())+"; isConnecting:"+String.valueOf(apiClient.isConnecting()));
        // A client that is still connecting also goes through blockingConnect, which waits up to
        // one second. Blocking is allowed here because WearableListenerService delivers
        // onDataChanged off the main thread. If it fails, the batch is not handled.
        if (!apiClient.isConnected() || apiClient.isConnecting()) {
            final ConnectionResult connectionResult = apiClient.blockingConnect(1, TimeUnit.SECONDS);
            if (!connectionResult.isSuccess()) {
                Log.e("DataLayerService", "DataLayerListenerService failed to connect to GoogleApiClient, error code: " + connectionResult.getErrorCode());
                return;
            }
        }

        final Context context = getBaseContext();

        for(final DataEvent event: dataEvents) {
            // Only TYPE_CHANGED events are handled; deletions are skipped.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                // check is data has valid action
                final String path = event.getDataItem().getUri().getPath();
                // A null or empty path stops handling of the whole batch, not just this event.
                if (path == null || path.isEmpty() || event.getDataItem() == null) {
                    return;
                }

                // check is handle data item
                Log.i("DataLayerService", path);
                final DataMap map = dataMapOf(event);
                // Items whose wear_action_mobile flag is not true are skipped; a missing key reads
                // as false.
                final boolean isMobile = map.getBoolean(getString(R.string.wear_action_mobile));
                if (!isMobile) {
                    continue;
                }

                // Paths are compared with the WearActions strings for this context. Paths
                // matching none of them are ignored.
                if (WearActions.STATIONS.getPath(context).equals(path)) {

                    handleStations(map);

                } else if (path.equals(STATION_CHANGE.getPath(context))) {

                    handleStation(map);

                } else if (WearActions.STATION_PLAYABLE.getPath(context).equals(path)) {

                    handlePlayable(map);

                } else if (WearActions.STATION_PLAYABLE_COVER.getPath(context).equals(path)) {

                    handlePlayableCover(map);

                } else if (WearActions.STATION_PLAYABLE_SKIP.getPath(context).equals(path)) {

                    handleSkip(map);

                } else if (WearActions.VOLUME.getPath(context).equals(path)) {

                    handleVolume(map);

                }
            }
        }

        // Reached only when the loop finishes; the early returns above leave before this line.
        dataEvents.release();
    }

    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        Log.i("DataLayerService", "onMessageReceived: " + messageEvent);

        // A null path becomes empty, so the comparisons below need no null check.
        final String path = messageEvent.getPath() != null ? messageEvent.getPath() : "";
        final Context context = getBaseContext();
        if (path.equals(STATION_PLAYABLE_ACTION.getPath(context))) {
            try {
                // The payload is the UTF-8 name of an PlayableActions. A name that matches no constant
                // is logged and dropped.
                final PlayableActions actionType = PlayableActions.valueOf(new String(messageEvent.getData(), Charsets.UTF_8));
                sendPlayableAction(actionType);
            } catch (IllegalArgumentException e) {
                Log.e("DataLayerService", e.getMessage());
            }
        } else if (path.equals(WARNING.getPath(context))) {
            try {
                // WarningType is decoded the same way: an unknown name is logged and dropped.
                sendWarning(WarningType.valueOf(new String(messageEvent.getData(), Charsets.UTF_8)));
            } catch (IllegalArgumentException e) {
                Log.e("DataLayerService", e.getMessage());
            }
        } else if (path.equals(PING.getPath(context))) {
            sendPing();
        }
    }

    /**
     * When the set of nodes changes, it looks up capabilities at once if connected. Otherwise it
     * connects, and onConnected starts the lookup.
     */
    @Override
    public void onConnectedNodes(final List<Node> list) {
        if (apiClient.isConnected()) {
            requestCapabilities();
        } else if (!apiClient.isConnecting()) {
            apiClient.connect();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset so that a new instance starts the action service again on its first connection.
        started = false;
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();
        // connect returns at once; onConnected or onConnectionFailed report the result.
        apiClient.connect();
    }

    @Override
    public void onDestroy() {
        // Stops the repeating capability lookup before the client is torn down.
        handler.removeCallbacks(capabilityRunnable);
        if (apiClient != null) {
            // Unregistered before disconnecting, so this instance receives no further connection
            // callbacks.
            apiClient.unregisterConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this);
        }
        if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting())) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A start command either begins connecting, or, with a connected client, resets the state
        // to 0. After that reset, the next lookup that finds a nearby node sends
        // ACTION_ON_CONNECTED again.
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        } else {
            connectionState = 0;
            requestCapabilities();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
