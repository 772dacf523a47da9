/*
 * Hosts the watch player controls in a GridViewPager and closes itself when playback stops being
 * relevant. After the stub layout inflates, it registers local broadcast receivers. Suspension or
 * warning broadcasts finish the activity at once. A playable broadcast cancels any pending close
 * and, for type NONE, schedules a new one five seconds later. Fragments in the pager reach it
 * through PlayerNavigator to open the cover, advert or skip-blocked screens. The Handler created
 * in onCreate holds that delayed close until onDestroy cancels it.
 */
package ru.yandex.radio.ui.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.WatchViewStub;

import butterknife.BindView;

import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.util.Layout;
import ru.yandex.radio.service.DataLayerActionService;
import ru.yandex.radio.ui.pager.ControlsPageSource;
import ru.yandex.radio.ui.pager.ControlsPagerAdapter;
import ru.yandex.radio.ui.activity.AdvertActivity;
import ru.yandex.radio.ui.activity.BaseActivity;
import ru.yandex.radio.ui.activity.PlayableCoverActivity;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;

@Layout(R.layout.activity_player)
public class PlayerActivity extends BaseActivity implements PlayerNavigator {

    @BindView(R.id.player_grid_pager)
    protected GridViewPager mPager;

    private ControlsPagerAdapter pagerAdapter;
    private Handler handler;
    private Runnable finishRunnable;
    /**
     * 5 seconds converted to 5000 ms for Handler.postDelayed.
     */
    private final static long FINISH_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Every playable update first cancels a pending close, so only the latest update counts. A
     * NONE playable restarts the five-second countdown, and any other type keeps the activity
     * open.
     */
    private final BroadcastReceiver playableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final PlayableModel model = intent.getParcelableExtra("KEY_VALUE");
            cancelFinish();
            if (model.type == PlayableType.NONE) {
                scheduleFinish();
            }
        }
    };

    /**
     * The flag is read back in onStubInflated, where a missing extra counts as true.
     */
    public static Intent newIntent(Context context, boolean syncPlayable) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("INTENT_KEY_SYNC_PLAYABLE", syncPlayable);
        return intent;
    }

    /**
     * Assigns a new runnable without removing an earlier one, so the only caller,
     * playableReceiver, runs cancelFinish first to keep at most one close pending.
     */
    private void scheduleFinish() {
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        handler.postDelayed(finishRunnable, FINISH_DELAY_MS);
    }

    /**
     * Does nothing when no close is pending. Clearing the reference makes repeated calls harmless.
     */
    private void cancelFinish() {
        if (finishRunnable != null) {
            handler.removeCallbacks(finishRunnable);
            finishRunnable = null;
        }
    }

    @Override
    public void onStubInflated(WatchViewStub stub) {
        super.onStubInflated(stub);

        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // The same receiver is registered under two filters, so either a suspension or a warning
        // closes the player.
        manager.registerReceiver(finishReceiver, new IntentFilter("ACTION_ON_SUSPENDED"));
        manager.registerReceiver(finishReceiver, new IntentFilter(WearActions.WARNING.getPath(this)));
        manager.registerReceiver(playableReceiver, new IntentFilter(WearActions.STATION_PLAYABLE.getPath(this)));

        final Intent intent = getIntent();
        // A null intent and a missing extra both mean syncing with the current playable.
        final boolean syncWithCurrentPlayable = intent == null || intent.getBooleanExtra("INTENT_KEY_SYNC_PLAYABLE", true);

        pagerAdapter = new ControlsPagerAdapter(getFragmentManager(),
                new ControlsPageSource(syncWithCurrentPlayable));


        mPager.setAdapter(pagerAdapter);
    }

    @Override
    public void showPlayableCover(PlayableCoverModel coverModel) {
        startActivity(PlayableCoverActivity.createIntent(this, coverModel));
    }

    @Override
    public void showAdvert(PlayableModel playable) {
        startActivity(AdvertActivity.createIntent(this, playable));
    }

    @Override
    public void showSkipBlocked(SkipModel skipModel) {
        // The blocked screen opens only when no skips remain. With any skips left, this call does
        // nothing.
        if (skipModel.remaining == 0) {
            final Intent intent = SkipBlockedActivity.newIntent(this, skipModel);
            startActivity(intent);
        }
    }

    /**
     * Sync changes from the station board have no effect on this activity.
     */
    @Override
    public void onSyncPlayableChanged(boolean syncWithPlayable) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread, so the delayed finish() also runs there.
        handler = new Handler();
    }

    @Override
    protected void onDestroy() {
        // Must run before the handler is nulled, because cancelFinish calls
        // handler.removeCallbacks.
        cancelFinish();
        handler = null;

        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // One unregister call removes finishReceiver from both filters it was registered with.
        manager.unregisterReceiver(finishReceiver);
        manager.unregisterReceiver(playableReceiver);

        if (mPager != null) {
            mPager.setOnPageChangeListener(null);
        }

        mPager = null;
        pagerAdapter = null;

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including when the user returns from the cover, advert or
        // skip-blocked screens launched here.
        DataLayerActionService.volume(this);
    }
}
