/*
 * Turns Android connectivity broadcasts into an RxJava 1 Observable of NetworkType. observe
 * creates the stream with LATEST backpressure and drops consecutive repeats. Each subscription
 * runs call, which emits the current state at once, registers a receiver for connectivity and
 * Wi-Fi state changes, and unregisters it when the subscription is cancelled. toNetworkType
 * collapses a NetworkInfo into one of the four enum values.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public final class NetworkStateOnSubscribe implements Action1<Emitter<NetworkType>> {

    private final Context context;
    final ConnectivityManager connectivityManager;

    /**
     * Shared by every subscription and filled once in the static block with exactly the two
     * actions that onReceive handles.
     */
    private static final IntentFilter connectivityFilter = new IntentFilter();

    static {
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    }

    private NetworkStateOnSubscribe(final Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static Observable<NetworkType> observe(final Context context) {
        // LATEST keeps only the newest unconsumed value for a slow subscriber.
        // distinctUntilChanged suppresses repeats, so two broadcasts that both resolve to WIFI
        // emit only once.
        return Observable.create(new NetworkStateOnSubscribe(context), Emitter.BackpressureMode.LATEST)
                .distinctUntilChanged();
    }

    /**
     * Failures are logged and not rethrown, so cancellation completes even if unregisterReceiver
     * throws, for example for a receiver that is no longer registered.
     */
    private void unregister(final BroadcastReceiver broadcastReceiver) throws Exception {
        try {
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            Logger2.logError(e, "unregister failed");
        }
    }

    /**
     * Null or disconnected info gives NONE. A connected type other than mobile or Wi-Fi, such as
     * Ethernet, gives OTHER.
     */
    static NetworkType toNetworkType(final NetworkInfo networkInfo) {
        NetworkType networkType = NetworkType.NONE;
        if (networkInfo != null && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    networkType = NetworkType.MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    networkType = NetworkType.WIFI;
                    break;
                default:
                    networkType = NetworkType.OTHER;
            }
        }
        return networkType;
    }

    @Override
    public final void call(final Emitter<NetworkType> emitter) {
        // Emits the state at subscription time, so subscribers get a value before any broadcast
        // arrives.
        emitter.onNext(toNetworkType(connectivityManager.getActiveNetworkInfo()));

        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                final String action = intent.getAction();

                // The Wi-Fi extra describes only the Wi-Fi network. If it resolves to NONE, the
                // active network is queried instead, so a live mobile link still reports MOBILE.
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    final NetworkType type = toNetworkType((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO));
                    if (type != NetworkType.NONE) {
                        emitter.onNext(type);
                    } else {
                        emitter.onNext(toNetworkType(connectivityManager.getActiveNetworkInfo()));
                    }
                } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    // A broadcast flagged with EXTRA_NO_CONNECTIVITY means there is no network at
                    // all, so NONE is emitted without querying the manager.
                    emitter.onNext(NetworkType.NONE);
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    emitter.onNext(toNetworkType(connectivityManager.getActiveNetworkInfo()));
                }
            }
        };
        context.registerReceiver(broadcastReceiver, connectivityFilter);

        // Runs on unsubscribe, so each subscription removes the receiver it registered.
        emitter.setCancellation(() -> unregister(broadcastReceiver));
    }
}
