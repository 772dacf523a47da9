/*
 * Tells the user how long until skips become available again, while none remain. The first
 * SkipModel comes from the launch intent. Later skip broadcasts feed the same updateRemaining,
 * which closes the screen as soon as skips are back. Warning or suspension broadcasts, or a tap on
 * the container, also close it. A background-update broadcast reapplies the default background.
 * Receivers are registered after stub inflation and unregistered in onDestroy.
 */
package ru.yandex.radio.ui.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.WatchViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.activity.BaseActivity;
import ru.yandex.radio.util.Backgrounds;
import ru.yandex.radio.util.Layout;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.models.SkipModel;

@Layout(R.layout.activity_skip_blocked)
public class SkipBlockedActivity extends BaseActivity {
    @BindView(R.id.skip_blocked_container)
    protected FrameLayout mContainer;
    @BindView(R.id.remaining_time_text)
    protected TextView mRemaining;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a SkipModel are ignored, and the current text stays.
            final SkipModel skipModel = intent.getParcelableExtra("KEY_VALUE");
            if (skipModel != null) {
                updateRemaining(skipModel);
            }
        }
    };

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private final BroadcastReceiver backgroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // StationBoardFragment sends this action after storing a new background color, so the
            // default is read again on each broadcast.
            mContainer.setBackground(Backgrounds.getDefault());
        }
    };

    /**
     * The model is read back under the same key in onStubInflated.
     */
    public static Intent newIntent(Context context, SkipModel skipModel) {
        final Intent intent = new Intent(context, SkipBlockedActivity.class);
        intent.putExtra("INTENT_SKIP_MODEL", skipModel);
        return intent;
    }

    private void updateRemaining(SkipModel skipModel) {
        // Any remaining skip makes this screen pointless, so it closes instead of updating the
        // text.
        if (skipModel.remaining > 0) {
            finish();
        } else {
            final long difference = skipModel.skipRestoreTimeMs - System.currentTimeMillis();
            // toMinutes truncates. For example, a restore time 150000 ms away gives 2 minutes, and
            // the text uses the plural form for 2.
            final int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(difference);
            // After unbind clears the view fields, updates only compute the time and change
            // nothing on screen.
            if (mRemaining != null) {
                final Resources resources = getResources();
                mRemaining.setText(resources.getQuantityString(R.plurals.skips_blocked_availability_in, minutes, minutes));
            }
        }
    }

    @Override
    public void onStubInflated(WatchViewStub stub) {
        super.onStubInflated(stub);

        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(updateReceiver, new IntentFilter(WearActions.STATION_PLAYABLE_SKIP.getPath(this)));
        manager.registerReceiver(finishReceiver, new IntentFilter(WearActions.WARNING.getPath(this)));
        // finishReceiver listens under two filters, and a single unregister in onDestroy removes
        // both.
        manager.registerReceiver(finishReceiver, new IntentFilter("ACTION_ON_SUSPENDED"));
        manager.registerReceiver(backgroundReceiver, new IntentFilter("INTENT_FILTER_UPDATE_BACKGROUND"));

        final Intent intent = getIntent();
        if (intent != null) {
            final SkipModel model = intent.getParcelableExtra("INTENT_SKIP_MODEL");
            if (model != null) {
                updateRemaining(model);
            }
        }

        // Sets the initial background, so the screen does not wait for the first update broadcast.
        mContainer.setBackground(Backgrounds.getDefault());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(backgroundReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);

        super.onDestroy();
    }

    @OnClick(R.id.skip_blocked_container)
    void onOkClick() {
        finish();
    }
}
