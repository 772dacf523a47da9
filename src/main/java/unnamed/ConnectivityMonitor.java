/*
 * Tracks the device's network connection as a small integer code and tells a listener whenever
 * that code changes. The constructor reads the initial code. start posts an initial check and
 * registers for connectivity-change broadcasts. Each broadcast and each check becomes a message on
 * messageHandler, so every re-read happens in handleMessage. There the code is recomputed and the
 * listener is called only on a real change. Messages that arrive before start are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

public final class ConnectivityMonitor extends BroadcastReceiver {
    public final Context context;
    int connectionType;
    public boolean started;
    private final ConnectionTypeListener listener;
    private final IntentFilter connectivityFilter;
    private ConnectivityHelper connectivityHelper;
    private boolean retryPending;
    private final MessageHandler messageHandler;
    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor passes it to the MessageHandler.
     */
    private final MessageHandler.Callback messageHandlerCallback = this::handleMessage;
    private boolean pendingInitialCheck;

    ConnectivityMonitor(final Context context, final ConnectionTypeListener listener) {
        connectionType = 0;
        messageHandler = new MessageHandler(messageHandlerCallback);
        this.context = context;
        this.listener = listener;
        connectivityHelper = new ConnectivityHelper(this.context);
        // Reading the code here gives later comparisons a baseline, so the first notification
        // reports a change rather than the starting state.
        this.connectionType = currentConnectionType();
        pendingInitialCheck = true;

        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    /**
     * Returns true only for codes 3, 4 and 5, which currentConnectionType produces for type 0
     * subtypes and for type 6.
     */
    static boolean isConnectingState(final int connectionType) {
        boolean isConnectingState = false;
        switch (connectionType) {
            case 3:
            case 4:
            case 5:
                isConnectingState = true;
                break;
        }
        return isConnectingState;
    }

    /**
     * Maps the active network to a code. No active network gives 6. Type 0 is split by subtype
     * into 3, 4 or 5, with unlisted subtypes giving 0. Types 1, 7, 6 and 9 give 2, 7, 5 and 1. Any
     * other type, or any exception, gives 0. For example, type 0 with subtype 13 yields 5.
     */
    private int currentConnectionType() {
        try {
            final NetworkState networkState;
            final NetworkInfo activeNetworkInfo = connectivityHelper.connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                networkState = new NetworkState(false, -1, -1);
            } else {
                networkState = new NetworkState(true, activeNetworkInfo.getType(), activeNetworkInfo.getSubtype());
            }
            if (!networkState.connected) {
                return 6;
            }
            switch (networkState.type) {
                default:
                    return 0;
                case 0:
                    // Every branch of this inner switch returns, so control never falls through
                    // into case 1.
                    switch (networkState.subtype) {
                        default:
                            return 0;
                        case 0:
                            return 0;
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11: {
                            return 3;
                        }
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return 4;
                        case 13:
                            return 5;
                    }
                case 1: {
                    return 2;
                }
                case 7: {
                    return 7;
                }
                case 6: {
                    return 5;
                }
                case 9: {
                    return 1;
                }
            }
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Compares against the stored code, so repeated broadcasts with no real change do not reach
     * the listener.
     */
    private void updateConnectionType() {
        final int currentConnectionType = currentConnectionType();
        if (connectionType != currentConnectionType) {
            connectionType = currentConnectionType;
            listener.onConnectionTypeChanged(connectionType);
        }
    }

    final void start() {
        // Repeated calls do nothing once started.
        if (started) {
            return;
        }
        if (pendingInitialCheck) {
            messageHandler.sendEmptyMessage(1);
        }
        // A sticky broadcast is delivered right after registering; it is skipped once.
        final boolean registeredReceiverSafely = SafeReceiverRegistrar.registerReceiverSafely(context, this, connectivityFilter) != null;
        // retryPending is set only when registration returned non-null, so the first broadcast
        // after a successful registration is dropped in handleMessage.
        retryPending = registeredReceiverSafely;
        started = true;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Broadcasts are forwarded as message 0, so the type check runs through handleMessage
        // instead of inside the receiver callback.
        messageHandler.sendEmptyMessage(0);
    }

    /**
     * Message 0 comes from broadcasts and skips one re-read while retryPending is set. Message 1
     * is the initial check and always re-reads. Both are ignored until started is true.
     */
    private void handleMessage(final Message message) {
        switch (message.what) {
            case 0:
                if (started) {
                    if (retryPending) {
                        retryPending = false;
                    } else {
                        updateConnectionType();
                    }
                    break;
                }
                break;
            case 1:
                if (started) {
                    updateConnectionType();
                    break;
                }
                break;
        }
    }

    interface ConnectionTypeListener {
        void onConnectionTypeChanged(final int n0);
    }

    static final class ConnectivityHelper {
        final ConnectivityManager connectivityManager;

        ConnectivityHelper(final Context context) {
            // The string "connectivity" is the system service key for ConnectivityManager, which
            // makes the cast valid.
            connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        }
    }

    static final class NetworkState {
        final boolean connected;
        final int type;
        final int subtype;

        NetworkState(final boolean connected, final int type, final int subtype) {
            this.connected = connected;
            this.type = type;
            this.subtype = subtype;
        }
    }
}
