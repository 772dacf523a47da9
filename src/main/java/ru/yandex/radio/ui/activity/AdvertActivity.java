/*
 * Shows an advert on the watch: its title and a play/pause button whose ring fills with the
 * elapsed share of the advert. createIntent passes the first PlayableModel, which onStubInflated
 * shows after registering its local-broadcast receivers. Later playable updates replace it, and a
 * playable that is not an advert closes the screen. Cover and bitmap broadcasts fill
 * playableCover, which a tap on the title hands to PlayableCoverActivity. Warning or suspend
 * broadcasts finish the activity, and onDestroy unregisters every receiver and stops the progress
 * timer.
 */
package ru.yandex.radio.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ru.yandex.radio.R;
import ru.yandex.radio.util.Backgrounds;
import ru.yandex.radio.util.Layout;
import ru.yandex.radio.service.DataLayerActionService;
import ru.yandex.radio.ui.view.ButtonProgressView;
import ru.yandex.wear.enums.PlayableActions;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.enums.SoundState;
import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;

@Layout(R.layout.activity_advert)
public class AdvertActivity extends BaseActivity {

    @BindView(R.id.advert_button_play)
    protected ButtonProgressView mAdvertButtonPlay;
    @BindView(R.id.advert_text)
    protected TextView mAdvertText;
    @BindView(R.id.advert_container)
    protected BoxInsetLayout mContainer;
    @BindView(R.id.advert_progress_loading)
    protected RelativeLayout mProgressLoading;

    /**
     * Latest playable shown; onClick reads it to decide whether to reset the button, and onDestroy
     * clears it.
     */
    private PlayableModel playableModel;
    /**
     * Cover of the current playable, filled by coverReceiver and bitmapReceiver and passed to
     * PlayableCoverActivity; it stays null until a cover broadcast arrives, and then that activity
     * gets no cover extra.
     */
    private PlayableCoverModel playableCover;
    /**
     * At most one countdown runs at a time, because every path that starts one first goes through
     * cancelTimer.
     */
    private CountDownTimer progressTimer;
    private final BroadcastReceiver backgroundReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mContainer.setBackground(Backgrounds.getDefault());
        }
    };
    private final BroadcastReceiver playableReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates without a playable are ignored, so the screen keeps its last state.
            final PlayableModel playable = intent.getParcelableExtra("KEY_VALUE");
            if (playable != null) {
                AdvertActivity.this.playableModel = playable;
                showPlayable(playable);
            }
        }
    };
    private final BroadcastReceiver coverReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final PlayableCoverModel cover = intent.getParcelableExtra("KEY_VALUE");
            if (cover != null) {
                AdvertActivity.this.playableCover = cover;
            }
        }
    };

    private final BroadcastReceiver bitmapReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final Bitmap bitmap = intent.getParcelableExtra("INTENT_BITMAP_DATA");
            final String bitmapId = intent.getStringExtra("INTENT_BITMAP_ID");
            // A loaded bitmap is kept only when its id equals the current cover's urlCover,
            // ignoring case, so bitmaps for other covers are dropped; nothing is redrawn here, and
            // the bitmap just travels with playableCover to the cover screen.
            if (AdvertActivity.this.playableCover != null && bitmap != null && bitmapId != null) {
                if (bitmapId.equalsIgnoreCase(AdvertActivity.this.playableCover.urlCover)) {
                    AdvertActivity.this.playableCover.bitmapCover = bitmap;
                }
            }
        }
    };

    /**
     * Registered for both the warning action and the suspend action, so any warning type closes
     * the screen, including the connection error that MainActivity broadcasts.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AdvertActivity.this.finish();
        }
    };

    private final BroadcastReceiver ambientReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ambient mode swaps the background for plain black; leaving it restores the default
            // background.
            final boolean inAmbientMode = intent.getBooleanExtra("INTENT_AMBIENT_KEY_ENABLED", false);
            if (inAmbientMode) {
                mContainer.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.black));
            } else {
                mContainer.setBackground(Backgrounds.getDefault());
            }
        }
    };

    // Elapsed share of the advert in percent; a full 100 is shown as 0.
    private int calculateProgress(long totalDuration, long position) {
        // position is the time still remaining, so this is the played time: duration 30000 ms with
        // 18000 left gives 12000 / 30000 * 100 = 40.
        final float currentDuration = totalDuration - position;
        final float result = (currentDuration / totalDuration) * 100;
        // Rounding reaches 100 once less than half a percent remains, e.g. 29900 of 30000 played
        // gives 99.67, which rounds to 100 and is shown as 0.
        return Math.round(result) == 100 ? 0 : Math.round(result);
    }

    /**
     * The extra key must match the one read in onStubInflated; the Parcelable cast selects the
     * putExtra overload that getParcelableExtra reads back.
     */
    public static Intent createIntent(final Context context, final PlayableModel playable) {
        final Intent intent = new Intent(context, AdvertActivity.class);
        intent.putExtra("INTENT_PLAYABLE_MODEL", (Parcelable) playable);
        return intent;
    }

    private void showPlayable(final PlayableModel playable) {
        // Any playable other than an advert means the advert is over, so the screen closes instead
        // of showing it.
        if (playable.type != PlayableType.AD) {
            finish();
            return;
        }
        playableModel = playable;
        mAdvertText.setText(playable.title);
        updateButton(playableModel);
    }

    /**
     * Hides the loading overlay and re-enables the button that onClick disabled, then stops any
     * running countdown before possibly starting a new one.
     */
    private void updateButton(final PlayableModel playable) {
        mProgressLoading.setVisibility(View.GONE);
        mAdvertButtonPlay.setEnabled(true);
        cancelTimer();
        // Without a known duration there is nothing to measure, so the ring is hidden and the play
        // icon shown.
        if (playable.duration <= 0) {
            mAdvertButtonPlay.setProgressVisibility(false);
            mAdvertButtonPlay.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_play));
            return;
        }
        // Remaining time is clamped at zero when timePlayed exceeds duration; calculateProgress
        // then gets the full duration as played and the ring reads 0.
        final long remainingDuration = playable.duration - playable.timePlayed >= 0 ? playable.duration - playable.timePlayed : 0l;
        mAdvertButtonPlay.setProgressVisibility(true);
        mAdvertButtonPlay.setProgressValue(calculateProgress(playable.duration, remainingDuration));
        if (playable.soundState == SoundState.PLAYING || playable.soundState == SoundState.PREPARING) {
            mAdvertButtonPlay.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pause));
            // Counts down the remaining time in one-second ticks; onTick receives the time left,
            // which calculateProgress turns back into the played share, and onFinish leaves the
            // ring at its last tick value.
            progressTimer = new CountDownTimer(remainingDuration, 1000l) {

                @Override
                public void onTick(long l) {
                    mAdvertButtonPlay.setProgressValue(calculateProgress(playable.duration, l));
                }

                @Override
                public void onFinish() {
                }
            };
            progressTimer.start();
        } else if (playable.soundState == SoundState.PAUSED) {
            resetPlayButton();
        }
    }

    private void resetPlayButton() {
        mAdvertButtonPlay.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_play));
        cancelTimer();
    }

    /**
     * Nulling the field lets updateButton, resetPlayButton and onDestroy call this repeatedly
     * without effect.
     */
    private void cancelTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public void onStubInflated(WatchViewStub watchViewStub) {
        super.onStubInflated(watchViewStub);
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(backgroundReceiver, new IntentFilter("INTENT_FILTER_UPDATE_BACKGROUND"));
        manager.registerReceiver(playableReceiver, new IntentFilter(WearActions.STATION_PLAYABLE.getPath(this)));
        manager.registerReceiver(coverReceiver, new IntentFilter(WearActions.STATION_PLAYABLE_COVER.getPath(this)));
        manager.registerReceiver(bitmapReceiver, new IntentFilter("INTENT_ACTION_BITMAP_LOADED"));
        // finishReceiver gets two registrations here; the single unregisterReceiver call in
        // onDestroy removes both.
        manager.registerReceiver(finishReceiver, new IntentFilter(WearActions.WARNING.getPath(this)));
        manager.registerReceiver(finishReceiver, new IntentFilter("ACTION_ON_SUSPENDED"));
        manager.registerReceiver(ambientReceiver, new IntentFilter("INTENT_ACTION_AMBIENT"));
        // The playable from createIntent is shown once the views exist; without it the screen
        // waits for a STATION_PLAYABLE broadcast with the loading overlay still up.
        final Intent intent = getIntent();
        if (intent != null) {
            final PlayableModel playable = intent.getParcelableExtra("INTENT_PLAYABLE_MODEL");
            if (playable != null) {
                showPlayable(playable);
            }
        }
        mContainer.setBackground(Backgrounds.getDefault());
    }

    @OnClick({R.id.advert_text, R.id.advert_button_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advert_button_play:
                // The same PLAY action is sent whatever the current state, and the button stays
                // disabled until the next playable update runs updateButton, so repeated taps are
                // blocked until then.
                DataLayerActionService.sendPlayableAction(this, PlayableActions.PLAY);
                // When the playable was playing, the icon switches to play and the countdown stops
                // at once, ahead of the next update.
                if (playableModel != null && playableModel.soundState == SoundState.PLAYING) {
                    resetPlayButton();
                }
                mAdvertButtonPlay.setEnabled(false);
                break;
            case R.id.advert_text:
                // playableCover may still be null, in which case the cover screen asks for the
                // cover itself.
                startActivity(PlayableCoverActivity.createIntent(this, playableCover));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate for it to apply to the window.
        setTheme(R.style.AppThemeDisableDismiss);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(backgroundReceiver);
        manager.unregisterReceiver(playableReceiver);
        manager.unregisterReceiver(coverReceiver);
        manager.unregisterReceiver(bitmapReceiver);
        manager.unregisterReceiver(finishReceiver);
        manager.unregisterReceiver(ambientReceiver);
        // Stopping the timer keeps its ticks from touching views after the activity is gone.
        cancelTimer();
        playableModel = null;
        super.onDestroy();
    }

}
