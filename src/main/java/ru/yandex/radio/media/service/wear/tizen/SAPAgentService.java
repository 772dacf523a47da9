/*
 * Relays player and station state from the app to Samsung Accessory peers, and hands messages from
 * those peers to WearActionHandler. Callers use the static send methods, which on Samsung devices
 * start this service with an action path and a "KEY_VALUE" extra. onStartCommand runs handleIntent
 * on a new thread; it picks the payload by action, fills cover bitmaps through Glide, wraps the
 * JSON in a TizenSyncModel and passes it to sendToSockets. The sockets list is shared between
 * those worker threads and SDK callbacks, so every change to it happens under its own lock. gson
 * and channelId are set in onCreate, which must run before any intent or incoming message is
 * handled.
 */
package ru.yandex.radio.media.service.wear.tizen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import ru.yandex.radio.media.service.wear.DataLayerRotorService;
import ru.yandex.wear.R;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.models.AbstractSyncModel;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;
import ru.yandex.wear.models.StationModel;
import ru.yandex.wear.models.TizenSyncModel;
import ru.yandex.wear.models.VolumeModel;

import unnamed.BitmapJsonAdapter;
import unnamed.DeviceLogs;
import unnamed.ImageUrlBuilder;
import unnamed.Logger2;
import unnamed.VolumeChangeReceiver;
import unnamed.WearActionHandler;
import unnamed.WearSocketListener;

/**
 * Forwards wear sync intents to the connected Tizen (Samsung Accessory) sockets.
 */
public class SAPAgentService extends SAAgent implements WearSocketListener {
    /**
     * Handed to the SAAgent constructor so the SDK creates SAPConnectionSocket instances;
     * onServiceConnectionResponse casts incoming sockets to this class on that basis.
     */
    private static final Class<SAPConnectionSocket> socketClass = SAPConnectionSocket.class;
    /**
     * Live peer sockets, guarded by synchronizing on the list itself; senders copy it before use.
     */
    private final ArrayList<SAPConnectionSocket> sockets = new ArrayList<>();
    /**
     * Built in onCreate with a Bitmap adapter, so cover bitmaps inside models are written into the
     * JSON; it stays null until onCreate runs.
     */
    private Gson gson;
    private int channelId;
    private SA accessory = new SA();

    public SAPAgentService() {
        super(SAPAgentService.class.getName(), socketClass);
    }

    /**
     * Enum payloads travel as Serializable extras, and handleIntent reads them only for the
     * STATION_PLAYABLE_ACTION, WARNING and PING paths. On non-Samsung devices nothing is started.
     */
    public static void sendEnum(Context context, WearActions action, Enum e) {
        if (!DeviceLogs.isSamsung()) {
            return;
        }
        Intent i = new Intent(context, SAPAgentService.class);
        i.setAction(action.getPath(context));
        i.putExtra("KEY_VALUE", e);

        context.startService(i);
    }

    public static void sendStations(Context context, WearActions action, ArrayList<StationModel> descriptions) {
        if (!DeviceLogs.isSamsung()) {
            return;
        }
        Intent i = new Intent(context, SAPAgentService.class);
        i.setAction(action.getPath(context));
        i.putParcelableArrayListExtra("KEY_VALUE", descriptions);

        context.startService(i);
    }

    /**
     * A null model still starts the service, but the intent then carries no extra, so the matching
     * branch in handleIntent sends nothing.
     */
    public static void sendModel(Context context, WearActions action, AbstractSyncModel syncObject) {
        if (!DeviceLogs.isSamsung()) {
            return;
        }
        Intent i = new Intent(context, SAPAgentService.class);
        i.setAction(action.getPath(context));
        if (syncObject != null) {
            i.putExtra("KEY_VALUE", syncObject);
        }

        context.startService(i);
    }

    private void handleIntent(Intent intent) {
        // A missing action becomes an empty string so the equals chain below can run; an action
        // equal to none of the paths is dropped without sending.
        final String action = (intent.getAction() != null) ? intent.getAction() : "";
        Context appContext = getApplicationContext();

        if (action.equals(WearActions.STATION_PLAYABLE_ACTION.getPath(appContext))
                || action.equals(WearActions.WARNING.getPath(appContext))
                || action.equals(WearActions.PING.getPath(appContext))) {

            final Enum val = (Enum) intent.getSerializableExtra("KEY_VALUE");
            // The constant's name goes out as a JSON string, so a constant FOO is sent as "FOO"
            // with the quotes. A missing enum still sends a message, with null content.
            final String message = (val != null) ? gson.toJson(val.name(), String.class) : null;

            sendToSockets(new TizenSyncModel(action, message));

        } else if (action.equals(WearActions.STATIONS.getPath(appContext))) {

            // Covers load one after another through blocking Glide calls, so a list of n stations
            // waits for up to n downloads before anything is sent.
            final List<StationModel> descriptions = intent.getParcelableArrayListExtra("KEY_VALUE");
            if (descriptions != null) {

                for (StationModel description : descriptions) {
                    Bitmap icon = loadBitmap(description.urlCover);
                    description.bitmapCover = icon;
                }

                sendToSockets(new TizenSyncModel(action, gson.toJson(descriptions, (new TypeToken<List<StationModel>>() {
                }).getType())));
            }

        } else if (action.equals(WearActions.STATION_CHANGE.getPath(appContext))) {

            final StationModel description = intent.getParcelableExtra("KEY_VALUE");
            if (description != null) {
                Bitmap icon = loadBitmap(description.urlCover);
                description.bitmapCover = icon;

                sendToSockets(new TizenSyncModel(action, gson.toJson(description, StationModel.class)));
            }

        } else if (action.equals(WearActions.STATION_PLAYABLE.getPath(appContext))) {
            final PlayableModel playableObj = intent.getParcelableExtra("KEY_VALUE");

            if (playableObj != null) {
                sendToSockets(new TizenSyncModel(action, gson.toJson(playableObj, PlayableModel.class)));
            }

        } else if (action.equals(WearActions.STATION_PLAYABLE_COVER.getPath(appContext))) {
            final PlayableCoverModel bitmapObj = intent.getParcelableExtra("KEY_VALUE");

            if (bitmapObj != null) {
                bitmapObj.bitmapCover = loadBitmap(bitmapObj.urlCover);

                sendToSockets(new TizenSyncModel(action, gson.toJson(bitmapObj, PlayableCoverModel.class)));
            }

        } else if (action.equals(WearActions.STATION_PLAYABLE_SKIP.getPath(appContext))) {
            final SkipModel playableObj = intent.getParcelableExtra("KEY_VALUE");

            if (playableObj != null) {
                sendToSockets(new TizenSyncModel(action, gson.toJson(playableObj, SkipModel.class)));
            }
        } else if (action.equals(WearActions.VOLUME.getPath(appContext))) {
            final VolumeModel playableObj = intent.getParcelableExtra("KEY_VALUE");

            if (playableObj != null) {
                sendToSockets(new TizenSyncModel(action, gson.toJson(playableObj, VolumeModel.class)));
            }
        }
    }

    private void sendToSockets(TizenSyncModel message) {
        if (sockets.isEmpty()) {
            return;
        }

        // The model's content is already a JSON string, and here the whole TizenSyncModel is
        // serialized again and turned into bytes with the platform default charset.
        byte[] buffer = gson.toJson(message, TizenSyncModel.class).getBytes();

        // Copying under the lock lets the blocking sends run without holding it, so SDK callbacks
        // that add or remove sockets are not stalled and cannot change the list during the loop.
        List<SAPConnectionSocket> snapshot;
        synchronized (sockets) {
            snapshot = new ArrayList<>(sockets);
        }
        for (SAPConnectionSocket socket : snapshot) {
            try {
                // Sockets that are not connected are skipped, and a failed send on one socket is
                // only logged, so the rest still receive the message.
                if (socket.isConnected())
                    socket.send(channelId, buffer);
            } catch (IOException e) {
                Logger2.log("TIZEN error on send message! %s ", e.getMessage());
            }
        }
    }

    /**
     * Blocks until Glide delivers a 200 by 200 bitmap from a URL sized to 200, so it must run off
     * the main thread, as handleIntent does. Any of the caught failures yields null, which leaves
     * bitmapCover null.
     */
    private Bitmap loadBitmap(String path) {
        try {
            String url = ImageUrlBuilder.withSize(path, 200);
            return Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(200, 200)
                    .get();
        } catch (InterruptedException | ExecutionException | NullPointerException e) {
            Logger2.log("TIZEN image not load! %s %s", path, e.getMessage());
            return null;
        }
    }

    @Override
    public final void onData(int channelId, String data, int errorCode) {
        Logger2.log("TIZEN ERROR: channelId: %d, message: %s, code: %d", channelId, data == null ? "" : data, errorCode);
    }

    /**
     * Receives the text that a socket read from its peer. A message that parses to null or has no
     * path is dropped; any other is dispatched by its path and content.
     */
    @Override
    public final void onError2(String message) {
        final TizenSyncModel syncObj = gson.fromJson(message, TizenSyncModel.class);
        if (syncObj != null && syncObj.path != null) {
            WearActionHandler.handleAction(getApplicationContext(), syncObj.path, syncObj.content);
        }
    }

    /**
     * Called by a socket whose connection was lost. Removal matches by connectionId, so it removes
     * the first listed socket with the same id.
     */
    @Override
    public final void onConnected(SAPConnectionSocket socket) {
        synchronized (sockets) {
            sockets.remove(socket);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final Context appContext = getApplicationContext();
        channelId = appContext.getApplicationContext().getResources().getInteger(R.integer.tizen_channel_id);
        gson = new GsonBuilder()
                .registerTypeAdapter(Bitmap.class, new BitmapJsonAdapter())
                .create();

        try {
            // The volume receiver is registered and DataLayerRotorService started only if
            // initialize succeeds, because any exception skips the remaining lines.
            accessory.initialize(appContext);
            VolumeChangeReceiver.register(appContext);
            DataLayerRotorService.start(appContext);
        } catch (SsdkUnsupportedException e) {
            // try to handle SsdkUnsupportedException
            boolean exit = false;
            // An unsupported vendor or device stops the service. A missing or outdated SDK library
            // is only logged and the service keeps running.
            switch (e.getType()) {
                case SsdkUnsupportedException.VENDOR_NOT_SUPPORTED:
                case SsdkUnsupportedException.DEVICE_NOT_SUPPORTED:
                    exit = true;
                    break;
                case SsdkUnsupportedException.LIBRARY_NOT_INSTALLED:
                    Logger2.log("You need to install Samsung Accessory SDK to use this application.");
                    break;
                case SsdkUnsupportedException.LIBRARY_UPDATE_IS_REQUIRED:
                    Logger2.log("You need to update Samsung Accessory SDK to use this application.");
                    break;
                case SsdkUnsupportedException.LIBRARY_UPDATE_IS_RECOMMENDED:
                    Logger2.log("We recommend that you update your Samsung Accessory SDK before using this application.");
                    break;
            }
            if (exit) {
                stopSelf();
            }
        } catch (Exception e) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        VolumeChangeReceiver.unregister(getApplicationContext());
        accessory = null;
        synchronized (sockets) {
            sockets.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
        Logger2.log("TIZEN ERROR: %d: %s", errorCode, errorMessage);
    }

    @Override
    public void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
    }

    @Override
    public void onLowMemory() {
        // iterate over a copy: removing from the iterated list would throw
        synchronized (sockets) {
            for (SAPConnectionSocket socket : new ArrayList<>(sockets)) {
                socket.close();
                sockets.remove(socket);
            }
        }
        // At this point every socket is closed and the list is empty, so onStartCommand skips
        // intents until onServiceConnectionResponse adds a socket again.
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents that arrive while no socket is listed are dropped, not queued. Each accepted
        // intent gets its own thread, so two intents may reach the peers in either order.
        if (intent != null && !sockets.isEmpty()) {
            new Thread(() -> handleIntent(intent), "TizenServicePrepare").start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onPeerAgentsUpdated(SAPeerAgent[] peerAgents, int result) {
    }

    @Override
    public void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
        if (result == SAAgent.CONNECTION_SUCCESS && socket != null) {
            SAPConnectionSocket connectionSocket = (SAPConnectionSocket) socket;
            // The low 8 bits of the current time give an id from 0 to 255; for example, 1000 ms
            // gives 1000 & 255 = 232. Sockets with equal ids count as equal.
            connectionSocket.connectionId = (int) (System.currentTimeMillis() & 255);
            connectionSocket.listener = this;

            synchronized (sockets) {
                // Because equality is by connectionId, this replaces an earlier socket that has
                // the same id, keeping one entry per id.
                if (sockets.contains(connectionSocket)) {
                    sockets.remove(connectionSocket);
                }

                sockets.add(connectionSocket);
            }
        }
    }
}
