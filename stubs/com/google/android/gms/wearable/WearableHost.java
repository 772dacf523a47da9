// Stand-in for the Play services process of one device: this program's node on the wearable
// network. It keeps the data items, hands data changes, messages and node changes to the
// program's WearableListenerService (as Play services does, on a background thread), answers
// capability and node queries, and carries items and messages to the other program's node over
// TCP on 127.0.0.1. The port is the system property "wearable.port", else the application's
// manifest meta-data "com.google.android.gms.wearable.PORT"; the first node up listens on it and
// the other connects. A node advertises the capabilities of its string array resource
// "android_wear_capabilities", as Play services reads them. On connecting, each node sends the
// other its own data items, so the later one still gets the current state.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class WearableHost {

    /** What a node hands on: the program's listener services, or whatever a caller builds a node for. */
    public interface Receiver {
        void onDataChanged(DataEventBuffer dataEvents);

        void onMessageReceived(MessageEvent messageEvent);

        void onConnectedNodes(List<Node> connectedNodes);
    }

    public static final String PORT_PROPERTY = "wearable.port";
    public static final String PORT_META_DATA = "com.google.android.gms.wearable.PORT";
    private static final String ACTION_DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    private static final String ACTION_MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    private static final byte HELLO = 'H', MESSAGE = 'M', DATA = 'D';

    private static WearableHost processHost;

    private interface Delivery {
        void to(Receiver receiver);
    }

    private final Context context;
    private final String nodeId = Long.toHexString(new Random().nextLong() & Long.MAX_VALUE);
    private final String displayName;
    private final Set<String> capabilities;
    private final int port;
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();
    private final List<Delivery> pending = new ArrayList<>();
    private final Map<String, Peer> peers = new ConcurrentHashMap<>();
    private final Map<String, DataMap> items = new HashMap<>();
    private final ExecutorService delivery = Executors.newSingleThreadExecutor();
    private final AtomicInteger requestIds = new AtomicInteger();
    private volatile boolean closed;
    private volatile ServerSocket server;

    /**
     * A node of its own, for a program whose listener is not a WearableListenerService (or a
     * test that stands for the other program).
     */
    public WearableHost(String displayName, Collection<String> capabilities, int port, Receiver receiver) {
        this(null, displayName, capabilities, port);
        receivers.add(receiver);
        start();
    }

    private WearableHost(Context context, String displayName, Collection<String> capabilities, int port) {
        this.context = context;
        this.displayName = displayName;
        this.capabilities = new HashSet<>(capabilities);
        this.port = port;
    }

    /** The node of the program that context belongs to; a new Application gets a new node. */
    public static synchronized WearableHost get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (processHost == null || processHost.context != app) {
            if (processHost != null) {
                processHost.close();
            }
            processHost = new WearableHost(app, app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                    capabilitiesOf(app), portOf(app));
            processHost.start();
        }
        return processHost;
    }

    private static List<String> capabilitiesOf(Context app) {
        Resources resources = app.getResources();
        int id = resources.getIdentifier("android_wear_capabilities", "array", app.getPackageName());
        return id == 0 ? Collections.<String>emptyList() : Arrays.asList(resources.getStringArray(id));
    }

    private static int portOf(Context app) {
        String property = System.getProperty(PORT_PROPERTY);
        if (property != null && !property.isEmpty()) {
            return Integer.parseInt(property.trim());
        }
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getInt(PORT_META_DATA, 0) : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    void register(Receiver receiver) {
        receivers.add(receiver);
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                List<Delivery> held = new ArrayList<>(pending);
                pending.clear();
                for (Delivery d : held) {
                    for (Receiver r : receivers) {
                        d.to(r);
                    }
                }
            }
        });
    }

    void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public List<Node> getConnectedNodes() {
        return new ArrayList<Node>(peers.values());
    }

    public Set<Node> getCapableNodes(String capability) {
        Set<Node> nodes = new LinkedHashSet<>();
        for (Peer peer : peers.values()) {
            if (peer.capabilities.contains(capability)) {
                nodes.add(peer);
            }
        }
        return nodes;
    }

    /** Writes the item on this node, hands the change on here and sends it to every connected node. */
    public DataItem putDataItem(String path, DataMap dataMap) {
        Uri uri = new Uri.Builder().scheme("wear").authority(nodeId).path(path).build();
        byte[] bytes = encode(dataMap);
        for (Peer peer : peers.values()) {
            peer.send(DATA, path, bytes);
        }
        return store(uri, dataMap);
    }

    /** Returns the request id, or MessageApi.UNKNOWN_REQUEST_ID when that node is not connected. */
    public int sendMessage(String targetNodeId, String path, byte[] data) {
        Peer peer = peers.get(targetNodeId);
        if (peer == null || !peer.send(MESSAGE, path, data)) {
            return MessageApi.UNKNOWN_REQUEST_ID;
        }
        return requestIds.incrementAndGet();
    }

    public void close() {
        closed = true;
        closeQuietly(server);
        for (Peer peer : peers.values()) {
            closeQuietly(peer.socket);
        }
        delivery.shutdown();
    }

    private DataItem store(Uri uri, DataMap dataMap) {
        final DataMapItem item = new DataMapItem(uri, dataMap);
        synchronized (items) {
            if (dataMap.equals(items.put(uri.toString(), dataMap))) {
                return item;
            }
        }
        final DataEvent event = new DataEvent() {
            @Override
            public int getType() {
                return TYPE_CHANGED;
            }

            @Override
            public DataItem getDataItem() {
                return item;
            }
        };
        deliver(ACTION_DATA_CHANGED, uri, new Delivery() {
            @Override
            public void to(Receiver receiver) {
                receiver.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
            }
        });
        return item;
    }

    private void deliver(final String action, final Uri uri, final Delivery d) {
        if (closed) {
            return;
        }
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                if (receivers.isEmpty()) {
                    if (action != null && context != null) {
                        pending.add(d);
                        if (pending.size() == 1) {
                            startListenerService(action, uri);
                        }
                    }
                    return;
                }
                for (Receiver receiver : receivers) {
                    d.to(receiver);
                }
            }
        });
    }

    private void startListenerService(String action, Uri uri) {
        Intent intent = new Intent(action, uri).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(new Intent(action, uri).setClassName(info.serviceInfo.packageName, info.serviceInfo.name));
        }
    }

    private void nodesChanged() {
        final List<Node> nodes = getConnectedNodes();
        deliver(null, null, new Delivery() {
            @Override
            public void to(Receiver receiver) {
                receiver.onConnectedNodes(nodes);
            }
        });
    }

    private void start() {
        if (port <= 0) {
            return;
        }
        Thread link = new Thread(new Runnable() {
            @Override
            public void run() {
                runLink();
            }
        }, "wearable-link-" + displayName);
        link.setDaemon(true);
        link.start();
    }

    /** Connects to the other node's port; when nobody listens there, listens on it instead. */
    private void runLink() {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        while (!closed) {
            try {
                serve(new Socket(loopback, port));
                continue;
            } catch (IOException refused) {
                // nobody listens yet
            }
            try (ServerSocket listening = new ServerSocket(port, 4, loopback)) {
                server = listening;
                while (!closed) {
                    final Socket socket = listening.accept();
                    Thread reader = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            serve(socket);
                        }
                    }, "wearable-peer-" + displayName);
                    reader.setDaemon(true);
                    reader.start();
                }
            } catch (IOException taken) {
                // another node took the port first, or this node closed
            }
            server = null;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Peer peer = new Peer(socket);
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            peer.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            peer.sendHello(nodeId, displayName, capabilities);
            while (!closed) {
                int kind = in.read();
                if (kind < 0) {
                    break;
                }
                if (kind == HELLO) {
                    peer.id = in.readUTF();
                    peer.name = in.readUTF();
                    for (int n = in.readInt(); n > 0; n--) {
                        peer.capabilities.add(in.readUTF());
                    }
                    peers.put(peer.id, peer);
                    sendOwnItems(peer);
                    nodesChanged();
                    continue;
                }
                String path = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (kind == MESSAGE) {
                    receiveMessage(peer.id, path, data);
                } else if (kind == DATA) {
                    store(new Uri.Builder().scheme("wear").authority(peer.id).path(path).build(), decode(data));
                }
            }
        } catch (IOException e) {
            // the other node went away
        } finally {
            closeQuietly(socket);
            if (peer.id != null && peers.remove(peer.id) != null) {
                nodesChanged();
            }
        }
    }

    private void sendOwnItems(Peer peer) {
        Map<String, DataMap> own = new HashMap<>();
        synchronized (items) {
            for (Map.Entry<String, DataMap> entry : items.entrySet()) {
                Uri uri = Uri.parse(entry.getKey());
                if (nodeId.equals(uri.getAuthority())) {
                    own.put(uri.getPath(), entry.getValue());
                }
            }
        }
        for (Map.Entry<String, DataMap> entry : own.entrySet()) {
            peer.send(DATA, entry.getKey(), encode(entry.getValue()));
        }
    }

    private void receiveMessage(final String sourceNodeId, final String path, final byte[] data) {
        final int requestId = requestIds.incrementAndGet();
        final MessageEvent event = new MessageEvent() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data;
            }

            @Override
            public String getSourceNodeId() {
                return sourceNodeId;
            }

            @Override
            public int getRequestId() {
                return requestId;
            }

            @Override
            public String toString() {
                return "MessageEvent{path=" + path + ", source=" + sourceNodeId + ", size=" + data.length + "}";
            }
        };
        Uri uri = new Uri.Builder().scheme("wear").authority(sourceNodeId).path(path).build();
        deliver(ACTION_MESSAGE_RECEIVED, uri, new Delivery() {
            @Override
            public void to(Receiver receiver) {
                receiver.onMessageReceived(event);
            }
        });
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    // DataMap on the wire: a count, then per entry its key, a type tag and the value. Assets travel
    // inline as their bytes.
    static byte[] encode(DataMap map) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            write(out, map);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static DataMap decode(byte[] data) throws IOException {
        return read(new DataInputStream(new ByteArrayInputStream(data)));
    }

    private static void write(DataOutputStream out, DataMap map) throws IOException {
        Set<String> keys = map.keySet();
        out.writeInt(keys.size());
        for (String key : keys) {
            Object value = map.get(key);
            out.writeUTF(key);
            if (value instanceof String) {
                out.writeByte('s');
                out.writeUTF((String) value);
            } else if (value instanceof Integer) {
                out.writeByte('i');
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                out.writeByte('l');
                out.writeLong((Long) value);
            } else if (value instanceof Boolean) {
                out.writeByte('b');
                out.writeBoolean((Boolean) value);
            } else if (value instanceof Asset) {
                byte[] data = ((Asset) value).getData();
                out.writeByte('a');
                out.writeInt(data.length);
                out.write(data);
            } else if (value instanceof DataMap) {
                out.writeByte('m');
                write(out, (DataMap) value);
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                out.writeByte('L');
                out.writeInt(list.size());
                for (Object element : list) {
                    write(out, (DataMap) element);
                }
            } else {
                throw new IllegalArgumentException("No wire form for " + key + " = " + value);
            }
        }
    }

    private static DataMap read(DataInputStream in) throws IOException {
        DataMap map = new DataMap();
        for (int n = in.readInt(); n > 0; n--) {
            String key = in.readUTF();
            int type = in.readByte();
            if (type == 's') {
                map.putString(key, in.readUTF());
            } else if (type == 'i') {
                map.putInt(key, in.readInt());
            } else if (type == 'l') {
                map.putLong(key, in.readLong());
            } else if (type == 'b') {
                map.putBoolean(key, in.readBoolean());
            } else if (type == 'a') {
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                map.putAsset(key, Asset.createFromBytes(data));
            } else if (type == 'm') {
                map.putDataMap(key, read(in));
            } else if (type == 'L') {
                ArrayList<DataMap> list = new ArrayList<>();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add(read(in));
                }
                map.putDataMapArrayList(key, list);
            } else {
                throw new IOException("Unknown wire type " + type);
            }
        }
        return map;
    }

    /** A connected node, seen from this one. */
    private static final class Peer implements Node {
        final Socket socket;
        final Set<String> capabilities = new HashSet<>();
        volatile DataOutputStream out;
        volatile String id;
        volatile String name;

        Peer(Socket socket) {
            this.socket = socket;
        }

        synchronized void sendHello(String ownId, String ownName, Set<String> ownCapabilities) throws IOException {
            out.writeByte(HELLO);
            out.writeUTF(ownId);
            out.writeUTF(ownName);
            out.writeInt(ownCapabilities.size());
            for (String capability : ownCapabilities) {
                out.writeUTF(capability);
            }
            out.flush();
        }

        synchronized boolean send(byte kind, String path, byte[] data) {
            try {
                out.writeByte(kind);
                out.writeUTF(path);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
                return true;
            } catch (IOException e) {
                closeQuietly(socket);
                return false;
            }
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public boolean isNearby() {
            return true;
        }

        @Override
        public String toString() {
            return "Node{" + name + ", id=" + id + "}";
        }
    }
}
