/*
 * Home screen of the watch app: it starts DataLayerListenerService, then listens for local
 * broadcasts about the phone connection and switches between the station board, a disconnect
 * screen and a service-unavailable screen. A ping loop on the main-thread handler checks every
 * five seconds that the phone answered, and an idle check turns a playable stuck in IDLE into a
 * disconnect. The receivers and both loops share connected, stationBoardShown and the two pending
 * runnables. showDisconnect stops the ping loop, and only showStations starts it again. As
 * PlayerNavigator it opens the advert and player screens.
 */
package ru.yandex.radio.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.WatchViewStub;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.util.Layout;
import ru.yandex.radio.service.DataLayerActionService;
import ru.yandex.radio.service.DataLayerListenerService;
import ru.yandex.radio.ui.activity.player.PlayerActivity;
import ru.yandex.radio.ui.activity.player.PlayerNavigator;
import ru.yandex.radio.ui.fragment.DisconnectFragment;
import ru.yandex.radio.ui.fragment.ServiceNotAvailableFragment;
import ru.yandex.radio.ui.fragment.StationBoardFragment;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.enums.SoundState;
import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.enums.WarningType;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;
import ru.yandex.wear.models.StationModel;

@Layout(R.layout.activity_main)
public class MainActivity extends BaseActivity implements PlayerNavigator {

    /**
     * Set by any ping answer or station update and cleared each time a ping is sent; the ping loop
     * reads it to decide whether the phone is still there.
     */
    private volatile boolean connected;
    /**
     * Keeps the board fragment from being replaced again on every station update; it is cleared
     * whenever another fragment takes the board's place.
     */
    private boolean stationBoardShown;
    private Runnable pingRunnable;
    private Runnable idleRunnable;
    private final Handler handler = new Handler();
    private final BroadcastReceiver suspendReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            showDisconnect();
        }
    };
    private final BroadcastReceiver connectedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A connect event shows the board without a station list.
            showStations((ArrayList) null);
        }
    };
    private final BroadcastReceiver stationsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final ArrayList stations = intent.getParcelableArrayListExtra("KEY_VALUE");
            // A stations broadcast without a list counts as a lost connection; an empty list is
            // ignored, and a list that arrives while the board is up is not shown again.
            if (stations == null) {
                showDisconnect();
            } else if (stations.size() > 0 && !stationBoardShown) {
                showStations(stations);
            }
        }
    };
    private final BroadcastReceiver playableReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final PlayableModel playable = intent.getParcelableExtra("KEY_VALUE");
            // Every playable update, even one without a playable, re-arms or cancels the idle
            // check.
            scheduleIdleCheck(playable);
        }
    };
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            showStations((ArrayList) null);
        }
    };

    private final BroadcastReceiver pingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            connected = true;
        }
    };
    private final BroadcastReceiver warningReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only SERVICE_NOT_AVAILABLE is handled; the CONNECTION_ERROR that showDisconnect
            // broadcasts on this same action reaches this receiver and is ignored.
            final WarningType status = (WarningType) intent.getSerializableExtra("KEY_VALUE");
            if (status == WarningType.SERVICE_NOT_AVAILABLE) {
                // Clearing the flag lets the next station update bring the board back.
                stationBoardShown = false;
                replaceFragment(new ServiceNotAvailableFragment(), true, "ServiceNotAvailable");
            }
        }
    };

    /**
     * Marks the connection live and restarts the ping loop even when the board is already up, so a
     * station change also counts as an answer from the phone.
     */
    private void showStations(final ArrayList<StationModel> stationModels) {
        if (!stationBoardShown) {
            replaceFragment(StationBoardFragment.newInstance(stationModels), true, "StationBoardFragment");
        }
        stationBoardShown = true;
        connected = true;
        schedulePing();
    }

    /**
     * Each call first drops the pending check, so only the latest playable decides. A playable in
     * IDLE whose type is not NONE must be followed by another update within 5 seconds, or the
     * disconnect screen appears; any other playable, or null, only cancels the check.
     */
    private void scheduleIdleCheck(final PlayableModel playable) {
        if (idleRunnable != null) {
            handler.removeCallbacks(idleRunnable);
            idleRunnable = null;
        }
        if (playable != null && playable.soundState == SoundState.IDLE && playable.type != PlayableType.NONE) {
            idleRunnable = new Runnable() {

                @Override
                public void run() {
                    showDisconnect();
                }
            };
            handler.postDelayed(idleRunnable, TimeUnit.SECONDS.toMillis(5));
        }
    }

    /**
     * Stopping the ping loop here means no more pings go out until showStations runs again.
     */
    private void showDisconnect() {
        if (pingRunnable != null) {
            handler.removeCallbacks(pingRunnable);
            pingRunnable = null;
        }
        replaceFragment(new DisconnectFragment(), true, "DisconnectFragment");
        stationBoardShown = false;
        connected = false;
        // This warning broadcast closes AdvertActivity and PlayableCoverActivity, which finish on
        // any WARNING action.
        sendConnectionError();
    }

    private void sendConnectionError() {
        final Intent intent = new Intent(WearActions.WARNING.getPath(this));
        intent.putExtra("KEY_VALUE", WarningType.CONNECTION_ERROR);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Pings the phone every few seconds; without an answer in between the connection counts as lost.
    private void schedulePing() {
        if (pingRunnable != null) {
            handler.removeCallbacks(pingRunnable);
            pingRunnable = null;
        }
        // For example, a ping sent at 0 s is answered at 2 s; at 5 s connected is true, so a new
        // ping goes out and the flag is cleared, and with no answer by 10 s the next run shows the
        // disconnect screen.
        pingRunnable = new Runnable() {

            @Override
            public void run() {
                if (connected) {
                    DataLayerActionService.ping(getBaseContext());
                    connected = false;
                    schedulePing();
                } else {
                    showDisconnect();
                }
            }
        };
        handler.postDelayed(pingRunnable, TimeUnit.SECONDS.toMillis(5));
    }

    @Override
    public void onStubInflated(WatchViewStub watchViewStub) {
        super.onStubInflated(watchViewStub);
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(suspendReceiver, new IntentFilter("ACTION_ON_SUSPENDED"));
        manager.registerReceiver(connectedReceiver, new IntentFilter("ACTION_ON_CONNECTED"));
        manager.registerReceiver(stationsReceiver, new IntentFilter(WearActions.STATIONS.getPath(this)));
        manager.registerReceiver(playableReceiver, new IntentFilter(WearActions.STATION_PLAYABLE.getPath(this)));
        manager.registerReceiver(changeReceiver, new IntentFilter(WearActions.STATION_CHANGE.getPath(this)));
        manager.registerReceiver(warningReceiver, new IntentFilter(WearActions.WARNING.getPath(this)));
        manager.registerReceiver(pingReceiver, new IntentFilter(WearActions.PING.getPath(this)));
        // The first ping goes out at once, so its answer has the first 5 seconds to arrive before
        // the loop checks connected.
        DataLayerActionService.ping(this);
        schedulePing();
    }

    @Override
    public void showAdvert(PlayableModel playable) {
        startActivity(AdvertActivity.createIntent(this, playable));
    }

    @Override
    public void showPlayableCover(PlayableCoverModel cover) {
    }

    @Override
    public void onSyncPlayableChanged(boolean muted) {
        startActivity(PlayerActivity.newIntent(this, muted));
    }

    @Override
    public void showSkipBlocked(SkipModel skip) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener service is started before the stub inflates and the receivers register.
        startService(new Intent(this, DataLayerListenerService.class));
    }

    @Override
    protected void onDestroy() {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(suspendReceiver);
        manager.unregisterReceiver(connectedReceiver);
        manager.unregisterReceiver(stationsReceiver);
        manager.unregisterReceiver(playableReceiver);
        manager.unregisterReceiver(changeReceiver);
        manager.unregisterReceiver(pingReceiver);
        manager.unregisterReceiver(warningReceiver);
        // Both runnables are removed so neither fires against a destroyed activity.
        if (idleRunnable != null) {
            handler.removeCallbacks(idleRunnable);
            idleRunnable = null;
        }
        if (pingRunnable != null) {
            handler.removeCallbacks(pingRunnable);
            pingRunnable = null;
        }
        super.onDestroy();
    }

}
