/*
 * Pushes radio state from the phone to a connected watch and applies watch volume commands
 * locally. The public static helpers run on the caller's thread: they put an action path from
 * WearActions and an optional payload under "KEY_VALUE" into an Intent for this service, start it,
 * and hand the same value to SAPAgentService. onHandleIntent runs on the IntentService worker
 * thread, where blocking calls are allowed. Volume actions change the music stream through
 * AudioManager; the others are sent only while the Wearable client is connected or connecting, as
 * urgent data items or as messages to every connected node. Mute state is kept in static values of
 * DataLayerRotorService.
 */
package ru.yandex.radio.media.service.wear;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.common.base.Charsets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.media.service.wear.tizen.SAPAgentService;
import ru.yandex.wear.R;
import ru.yandex.wear.enums.PlayableActions;
import ru.yandex.wear.enums.StationState;
import ru.yandex.wear.enums.VolumeActions;
import ru.yandex.wear.enums.WarningType;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.models.AbstractSyncModel;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;
import ru.yandex.wear.models.StationModel;
import ru.yandex.wear.models.VolumeModel;

import unnamed.AssetUtils;
import unnamed.ImageUrlBuilder;
import unnamed.Logger2;
import unnamed.StationAppearance;
import unnamed.StationColors;
import unnamed.TypeTag;

public class DataLayerActionService extends IntentService {

    /**
     * Built in onCreate, where connect() is started; the connection completes asynchronously, so
     * early intents may find it still connecting.
     */
    private GoogleApiClient apiClient;
    /**
     * Cover Assets keyed by the original, unsized URL; onCreate builds a new map, so it lasts only
     * as long as this service instance.
     */
    private Map<String, Asset> assetCache;

    public DataLayerActionService() {
        super("DataLayerActionService");
    }

    public static void warnServiceNotAvailable(Context context) {
        sendEnumAction(context, WearActions.WARNING, WarningType.SERVICE_NOT_AVAILABLE);
    }

    public static void sendPing(Context context) {
        sendModelAction(context, WearActions.PING, null);
    }

    /**
     * Returns the cover as an Asset, or null when url is null or loading fails. It blocks on
     * Glide's future, so it runs on the worker thread. A failed load caches nothing, so the next
     * request for the same URL tries again.
     */
    private Asset loadCover(String url) {
        try {
            if (url != null) {
                if (assetCache.get(url) != null) {
                    return assetCache.get(url);
                }

                // Requests a 200-pixel variant of the image, while the cache key stays the
                // original URL.
                String urlMax = ImageUrlBuilder.withSize(url, 200);
                // DiskCacheStrategy.SOURCE keeps the downloaded source on disk, so a later service
                // instance with an empty assetCache can decode it from disk instead of downloading
                // it again.
                Bitmap sourceUrlCover = Glide.with(this).load(urlMax).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(200, 200).get();
                Asset asset = AssetUtils.toAsset(sourceUrlCover);
                assetCache.put(url, asset);
                return asset;
            } else {
                return null;
            }
        } catch (InterruptedException | ExecutionException | NullPointerException e) {
            // Any caught failure, a NullPointerException from the chain included, is logged with
            // the URL and becomes a missing cover.
            Logger2.
                    log("image not load! %s %s", url, e.getMessage());
            return null;
        }
    }

    public static void sendVolumeUp(Context context) {
        sendModelAction(context, WearActions.VOLUME_UP, null);
    }

    /**
     * Marks each station NOT_CURRENT unless its id equals playedStationMd5, which gets
     * stationState. For three stations where the second matches and stationState is
     * CURRENT_PLAYING, the states are NOT_CURRENT, CURRENT_PLAYING, NOT_CURRENT. The list goes to
     * this service as a parcelable array list and also to SAPAgentService.
     */
    public static void sendStations(Context context, List<StationAppearance>
            appearances, TypeTag playedStationMd5, StationState stationState) {
        Intent intent = new Intent(context, DataLayerActionService.class);
        ArrayList<StationModel> modelList = new ArrayList<>();

        for (StationAppearance stationData : appearances) {
            StationState state = StationState.NOT_CURRENT;
            // A null playedStationMd5 leaves every station NOT_CURRENT.
            if (playedStationMd5 != null && stationData.station.id().equals(playedStationMd5)) {
                state = stationState;
            }
            modelList.add(new StationModel(stationData.station.id().toString(), stationData.name,
                    StationColors.parseTrackColor(stationData), stationData.icon.imageUrl, state));
        }

        // An empty appearance list sends nothing on either channel.
        if (modelList.isEmpty()) {
            return;
        }

        intent.putParcelableArrayListExtra("KEY_VALUE", modelList);
        intent.setAction(WearActions.STATIONS.getPath(context));
        context.startService(intent);

        SAPAgentService.sendStations(context, WearActions.STATIONS, modelList);
    }

    public static void sendCurrentStation(Context context, StationDescriptor station) {
        sendStation(context, station, StationState.CURRENT_PLAYING);
    }

    /**
     * Takes the descriptor's id, name, parsed color and icon URL; the cover image itself is loaded
     * later, in onHandleIntent.
     */
    public static void sendStation(Context context, StationDescriptor station, StationState stationState) {
        StationModel model = new StationModel(station.id().toString(), station.name(),
                StationColors.parseStationColor(station), station.icon().imageUrl, stationState);

        sendModelAction(context, WearActions.STATION_CHANGE, model);
    }

    public static void sendPlayableAction(Context context, PlayableActions action) {
        sendEnumAction(context, WearActions.STATION_PLAYABLE_ACTION, action);
    }

    /**
     * The enum travels as a Serializable extra and is read back with getSerializableExtra;
     * SAPAgentService gets the application context here.
     */
    private static void sendEnumAction(Context context, WearActions action, Enum value) {
        Intent intent = new Intent(context, DataLayerActionService.class);
        intent.setAction(action.getPath(context));
        intent.putExtra("KEY_VALUE", value);
        context.startService(intent);

        SAPAgentService.sendEnum(context.getApplicationContext(), action, value);
    }

    /**
     * A null model adds no extra, as ping and the volume requests do; otherwise onHandleIntent
     * reads it back with getParcelableExtra.
     */
    private static void sendModelAction(Context context, WearActions action,
            AbstractSyncModel model) {
        Intent intent = new Intent(context, DataLayerActionService.class);
        intent.setAction(action.getPath(context));
        if (model != null) {
            intent.putExtra("KEY_VALUE", model);
        }
        context.startService(intent);

        SAPAgentService.sendModel(context, action, model);
    }

    public static void sendPlayableCover(Context context, PlayableCoverModel model) {
        sendModelAction(context, WearActions.STATION_PLAYABLE_COVER, model);
    }

    public static void sendPlayable(Context context, PlayableModel playable) {
        sendModelAction(context, WearActions.STATION_PLAYABLE, playable);
    }

    public static void sendSkip(Context context, SkipModel playable) {
        sendModelAction(context, WearActions.STATION_PLAYABLE_SKIP, playable);
    }

    /**
     * Result callback for putDataItem that logs the status code of a failed put; nothing is
     * retried.
     */
    private static void checkPutResult(DataApi.DataItemResult dataItemResult) {
        if (!dataItemResult.getStatus().isSuccess()) {
            Logger2.


log("failed to putDataItem, status code: %d", dataItemResult.getStatus().getStatusCode());
        }
    }

    private void putDataItem(final PutDataMapRequest putDataMapReq) {
        // A fresh timestamp makes every put differ, so the watch sees a data change even when the
        // payload repeats.
        putDataMapReq.getDataMap().putLong("time", System.currentTimeMillis());
        // Every item also carries true under the key named by the wear_action_mobile string
        // resource.
        putDataMapReq.getDataMap().putBoolean(getString(R.string.wear_action_mobile), true);
        PutDataRequest request = putDataMapReq.asPutDataRequest();
        // Urgent items go to the watch right away instead of being batched.
        request.setUrgent();
        Wearable.DataApi.putDataItem(apiClient, request)
                .setResultCallback(DataLayerActionService::checkPutResult);
    }

    /**
     * await blocks until the node list is ready, so this runs only on the worker thread. Each
     * connected node gets the message and no result is checked; with no nodes nothing is sent.
     */
    private void sendMessage(String path, byte[] data) {
        for (Node node : Wearable.NodeApi.getConnectedNodes(apiClient).await().getNodes()) {
            Wearable.MessageApi.sendMessage(apiClient, node.getId(), path, data);
        }
    }

    /**
     * UP and DOWN step the music stream by one, and VOLUME only reports the level. MUTE toggles
     * through the level saved in DataLayerRotorService: with volume 7, max 15 and no flag, MUTE
     * saves 7, sets the flag and writes 0. A second MUTE finds 0, restores 7, keeps 7 as the saved
     * level and clears the flag.
     */
    private void handleVolumeAction(VolumeActions action) {
        AudioManager mAudioManager = (AudioManager) getBaseContext()
                .getSystemService(Context.AUDIO_SERVICE);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (action) {
            case VOLUME_UP:
                volume++;
                break;
            case VOLUME_DOWN:
                volume--;
                break;
            case VOLUME_MUTE:
                if (volume > 0 && !DataLayerRotorService.getFinalFlag()) {
                    DataLayerRotorService.setSharedValue(volume);
                    DataLayerRotorService.setFinalFlag(true);
                    volume = 0;
                } else {
                    volume = DataLayerRotorService.getSharedValue();
                }
                break;
            case VOLUME:
                VolumeModel model = new VolumeModel(volume, max);
                // Sends the unchanged level and maximum as a data item and to SAPAgentService; the
                // stream is not written for this action.
                sendVolumeModel(model);

                SAPAgentService.sendModel(getApplicationContext(), WearActions.VOLUME, model);
                break;
        }
        // Clamps to 0..max, so UP at 15 of 15 stays 15 and DOWN at 0 stays 0.
        volume = Math.max(0, Math.min(max, volume));

        // While the volume is muted at 0 the saved level is kept for a later MUTE to restore; any
        // non-zero level replaces it.
        if (volume > 0 || !DataLayerRotorService.getFinalFlag()) {
            DataLayerRotorService.setSharedValue(volume);
        }
        DataLayerRotorService.setFinalFlag(volume == 0);

        if (action == VolumeActions.VOLUME_UP || action == VolumeActions.VOLUME_DOWN || action == VolumeActions.VOLUME_MUTE) {
            // Flag 0 changes the volume without showing the system volume UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    private void sendVolumeModel(VolumeModel model) {
        // Volume goes to the watch as a data item at the VOLUME path, not as a message.
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(
                WearActions.VOLUME.getPath(getBaseContext()));
        putDataMapReq.getDataMap().putDataMap("KEY_VALUE", model.toDataMap());
        putDataItem(putDataMapReq);
    }

    public static void sendVolumeMute(Context context) {
        sendModelAction(context, WearActions.VOLUME_MUTE, null);
    }

    public static void sendVolumeDown(Context context) {
        sendModelAction(context, WearActions.VOLUME_DOWN, null);
    }

    public static void requestVolume(Context context) {
        sendModelAction(context, WearActions.VOLUME, null);
    }

    public static void warnRotorShutdown(Context context) {
        sendEnumAction(context, WearActions.WARNING, WarningType.ROTOR_SHUTDOWN);
    }

    public static void warnConnectionError(Context context) {
        sendEnumAction(context, WearActions.WARNING, WarningType.CONNECTION_ERROR);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each service instance gets a new cache and client; IntentService stops itself once its
        // queue drains, so both are rebuilt for the next batch.
        assetCache = new HashMap<>();
        apiClient = new GoogleApiClient.Builder(getBaseContext()).addApi(Wearable.API).build();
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
        // Connection state is sampled once, before any work; a client that is still connecting
        // counts as connected.
        boolean isConnected = false;
        String action = "";

        if (apiClient.isConnected() || apiClient.isConnecting()) {
            isConnected = true;
        }

        if (intent != null) {
            action = intent.getAction();
        }

        Context context = getApplicationContext();

        // A null intent or context stops the service without doing anything.
        if (intent == null || context == null) {
            stopSelf();
            return;
        }

        if (action == null || action.isEmpty()) {
            Logger2.
                    log("action not be empty");
            stopSelf();
            return;
        }

        // Volume actions are handled before the connection check, so they still change local audio
        // when the watch client is down.
        if (action.equals(WearActions.VOLUME.getPath(context))) {
            handleVolumeAction(VolumeActions.VOLUME);
            return;
        }

        if (action.equals(WearActions.VOLUME_UP.getPath(context))) {
            handleVolumeAction(VolumeActions.VOLUME_UP);
            return;
        }

        if (action.equals(WearActions.VOLUME_DOWN.getPath(context))) {
            handleVolumeAction(VolumeActions.VOLUME_DOWN);
            return;
        }

        if (action.equals(WearActions.VOLUME_MUTE.getPath(context))) {
            handleVolumeAction(VolumeActions.VOLUME_MUTE);
            return;
        }

        // Without a connection every remaining action is dropped and nothing is logged.
        if (!isConnected) {
            return;
        }

        action = intent.getAction();

        if (action.equals(WearActions.STATIONS.getPath(context))) {
            // Covers load one by one on this thread before the item is built; a URL repeated in
            // the list is served from assetCache.
            ArrayList<StationModel> list = intent.getParcelableArrayListExtra("KEY_VALUE");
            if (list != null) {
                PutDataMapRequest putDataMapReq = PutDataMapRequest.create(
                        WearActions.STATIONS.getPath(getBaseContext()));
                DataMap dataMap = putDataMapReq.getDataMap();
                ArrayList<DataMap> dataMaps = new ArrayList<>();
                for (StationModel model : list) {
                    model.assetCover = loadCover(model.urlCover);
                    dataMaps.add(model.toDataMap());
                }
                dataMap.putDataMapArrayList("KEY_VALUE", dataMaps);
                putDataItem(putDataMapReq);
            }
            return;
        }

        if (action.equals(WearActions.STATION_CHANGE.getPath(context))) {
            StationModel model = intent.getParcelableExtra("KEY_VALUE");
            if (model != null) {
                PutDataMapRequest putDataMapReq = PutDataMapRequest.create(
                        WearActions.STATION_CHANGE.getPath(getBaseContext()));
                model.assetCover = loadCover(model.urlCover);
                putDataMapReq.getDataMap().putDataMap("KEY_VALUE", model.toDataMap());
                putDataItem(putDataMapReq);
            }
            return;
        }

        // Playables and skips are published without covers; covers arrive separately through
        // STATION_PLAYABLE_COVER.
        if (action.equals(WearActions.STATION_PLAYABLE.getPath(context))) {
            PlayableModel model = intent.getParcelableExtra("KEY_VALUE");
            if (model != null) {
                PutDataMapRequest putDataMapReq = PutDataMapRequest.create(
                        WearActions.STATION_PLAYABLE.getPath(getBaseContext()));
                putDataMapReq.getDataMap().putDataMap("KEY_VALUE", model.toDataMap());
                putDataItem(putDataMapReq);
            }
            return;
        }

        if (action.equals(WearActions.STATION_PLAYABLE_COVER.getPath(context))) {
            PlayableCoverModel model = intent.getParcelableExtra("KEY_VALUE");
            if (model != null) {
                PutDataMapRequest putDataMapReq = PutDataMapRequest.create(
                        WearActions.STATION_PLAYABLE_COVER.getPath(getBaseContext()));

                model.assetCover = loadCover(model.urlCover);

                putDataMapReq.getDataMap().putDataMap("KEY_VALUE", model.toDataMap());
                putDataItem(putDataMapReq);
            }
            return;
        }

        if (action.equals(WearActions.STATION_PLAYABLE_SKIP.getPath(context))) {
            SkipModel skipModel = intent.getParcelableExtra("KEY_VALUE");
            if (skipModel != null) {
                PutDataMapRequest putDataMapReq = PutDataMapRequest.create(
                        WearActions.STATION_PLAYABLE_SKIP.getPath(getBaseContext()));
                putDataMapReq.getDataMap().putDataMap("KEY_VALUE", skipModel.toDataMap());
                putDataItem(putDataMapReq);
            }
            return;
        }

        // Player actions and warnings go as messages, not data items; the payload is the enum name
        // in UTF-8, such as the bytes of "CONNECTION_ERROR" for that warning.
        if (action.equals(WearActions.STATION_PLAYABLE_ACTION.getPath(context))) {
            PlayableActions actions = (PlayableActions) intent.getSerializableExtra("KEY_VALUE");
            if (actions != null) {
                byte[] data = actions.name().getBytes(Charsets.UTF_8);
                sendMessage(WearActions.STATION_PLAYABLE_ACTION.getPath(getBaseContext()), data);
            }
            return;
        }

        if (action.equals(WearActions.WARNING.getPath(context))) {
            WarningType warningType = (WarningType) intent.getSerializableExtra("KEY_VALUE");
            if (warningType != null) {
                byte[] data = warningType.name().getBytes(Charsets.UTF_8);
                sendMessage(WearActions.WARNING.getPath(getBaseContext()), data);
            }
            return;
        }

        // Ping carries an empty payload; an action that matches none of the paths is ignored.
        if (action.equals(WearActions.PING.getPath(context))) {
            sendMessage(WearActions.PING.getPath(getBaseContext()), new byte[0]);
        }


    }
}
