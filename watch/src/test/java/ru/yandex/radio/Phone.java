package ru.yandex.radio;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableHost;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.models.AbstractSyncModel;
import ru.yandex.wear.models.StationModel;

/**
 * The phone's side of the link, played by a test: a second node of the stand-in data layer on the
 * same loopback port, advertising the phone app's capability. It keeps the messages the watch
 * sends, answers pings as the phone does, and writes data items the way the phone's
 * DataLayerActionService does (value under KEY_VALUE, the mobile flag and the time).
 */
final class Phone implements WearableHost.Receiver {

    final WearableHost node;
    final List<MessageEvent> received = Collections.synchronizedList(new ArrayList<MessageEvent>());
    volatile boolean answerPings = true;

    Phone(int port) {
        node = new WearableHost("Phone", Collections.singletonList("yandex_radio_wear"), port, this);
    }

    static String path(WearActions action) {
        return action.getPath(RuntimeEnvironment.getApplication());
    }

    @Override
    public void onMessageReceived(MessageEvent event) {
        received.add(event);
        if (answerPings && event.getPath().equals(path(WearActions.PING))) {
            node.sendMessage(event.getSourceNodeId(), event.getPath(), new byte[0]);
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    @Override
    public void onConnectedNodes(List<Node> connectedNodes) {
    }

    boolean got(WearActions action, String payload) {
        return count(action, payload) > 0;
    }

    int count(WearActions action, String payload) {
        int count = 0;
        synchronized (received) {
            for (MessageEvent event : received) {
                if (event.getPath().equals(path(action))
                        && new String(event.getData(), StandardCharsets.UTF_8).equals(payload)) {
                    count++;
                }
            }
        }
        return count;
    }

    void put(WearActions action, DataMap value, boolean mobile) {
        DataMap map = new DataMap();
        map.putDataMap(WearActions.KEY_VALUE, value);
        map.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.wear_action_mobile), mobile);
        map.putLong("time", System.nanoTime());
        node.putDataItem(path(action), map);
    }

    void put(WearActions action, AbstractSyncModel model) {
        put(action, model.toDataMap(), true);
    }

    void putStations(StationModel... stations) {
        ArrayList<DataMap> maps = new ArrayList<>();
        for (StationModel station : stations) {
            maps.add(station.toDataMap());
        }
        DataMap map = new DataMap();
        map.putDataMapArrayList(WearActions.KEY_VALUE, maps);
        map.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.wear_action_mobile), true);
        map.putLong("time", System.nanoTime());
        node.putDataItem(path(WearActions.STATIONS), map);
    }

    void send(WearActions action, String payload) {
        for (Node watch : node.getConnectedNodes()) {
            node.sendMessage(watch.getId(), path(action), payload.getBytes(StandardCharsets.UTF_8));
        }
    }

    void close() {
        node.close();
    }
}
