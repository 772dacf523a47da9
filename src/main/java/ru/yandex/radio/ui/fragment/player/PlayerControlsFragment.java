/*
 * Drives the player controls screen from local broadcasts. onViewCreated registers six receivers
 * and asks for the station's playable unless the sync argument is false. onDestroyView unregisters
 * them and stops the timer. Playable broadcasts pass through updatePlayable into updateControls,
 * which sets the like, dislike and play/pause state, icons and alpha, and starts a CountDownTimer
 * that redraws the play/pause progress each second. Skip, cover, bitmap and ambient broadcasts
 * update shared fields that click handlers and later updates read. Clicks send actions through
 * DataLayerActionService and disable the pressed controls until the next playable broadcast
 * re-enables them.
 */
package ru.yandex.radio.ui.fragment.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ru.yandex.radio.R;
import ru.yandex.radio.util.Backgrounds;
import ru.yandex.radio.util.Layout;
import ru.yandex.radio.service.DataLayerActionService;
import ru.yandex.radio.ui.activity.player.PlayerNavigator;
import ru.yandex.radio.ui.fragment.LayoutFragment;
import ru.yandex.radio.ui.view.ButtonProgressView;
import ru.yandex.wear.enums.PlayableActions;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.enums.SoundState;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;
import ru.yandex.wear.models.StationModel;

@Layout(R.layout.fragment_player_controls)
public class PlayerControlsFragment extends LayoutFragment {

    @BindView(R.id.player_container)
    protected RelativeLayout mContainer;

    @BindView(R.id.player_title_text)
    protected TextView mTitle;

    @BindView(R.id.player_sub_title_text)
    protected TextView mSubTitle;

    @BindView(R.id.player_skip_button)
    protected ButtonProgressView mBtnSkip;

    @BindView(R.id.player_play_pause_button)
    protected ButtonProgressView mBtnPlayPause;

    @BindView(R.id.player_like_button)
    protected ButtonProgressView mBtnLike;

    @BindView(R.id.player_dislike_button)
    protected ButtonProgressView mBtnDislike;

    @BindView(R.id.player_progress_loading)
    protected RelativeLayout mProgressLoading;

    /**
     * Set by ambientReceiver. While true, stationReceiver leaves the black background in place.
     * onDestroyView resets it so a recreated view starts out of ambient mode.
     */
    private boolean ambientEnabled;

    /**
     * Replaced by coverReceiver and filled with a bitmap by bitmapReceiver when the ids match. It
     * is dropped when a playable with a different cover URL arrives, and it is handed to
     * showPlayableCover on title clicks.
     */
    private PlayableCoverModel currentCover;
    private PlayableModel currentPlayable;
    /**
     * True only when the last skip broadcast allowed skips with remaining above zero. onSkipClick
     * clears it after sending, so a second tap sends nothing until a new skip broadcast arrives.
     */
    private boolean skipEnabled;
    /**
     * Remembers PREPARING across later IDLE updates, so an IDLE that follows PREPARING still shows
     * the controls instead of the loading overlay.
     */
    private boolean preparing;
    /**
     * Non-null only while a countdown runs. It must be cancelled before a new one starts, or two
     * timers would write progress to the same button.
     */
    private CountDownTimer progressTimer;
    private SkipModel currentSkip;

    /**
     * onViewCreated reads this flag and requests the station playable unless the flag is false.
     */
    public static PlayerControlsFragment newInstance(boolean sync) {
        Bundle args = new Bundle();
        args.putBoolean("BUNDLE_KEY_SYNC_PLAYABLE", sync);
        PlayerControlsFragment fragment = new PlayerControlsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Attaches a loaded bitmap only when its id matches the current cover URL, ignoring case. A
     * bitmap that arrives before any cover, or for another cover, is dropped.
     */
    private final BroadcastReceiver bitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bitmap bitmap = intent.getParcelableExtra("INTENT_BITMAP_DATA");
            String id = intent.getStringExtra("INTENT_BITMAP_ID");
            if (currentCover != null && bitmap != null && id != null) {
                if (id.equalsIgnoreCase(currentCover.urlCover)) {
                    currentCover.bitmapCover = bitmap;
                }
            }
        }
    };

    private final BroadcastReceiver ambientReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as ambient off, so the default background is restored.
            boolean enabled = intent.getBooleanExtra("INTENT_AMBIENT_KEY_ENABLED", false);
            ambientEnabled = enabled;
            if (enabled) {
                mContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            } else {
                mContainer.setBackground(Backgrounds.getDefault());
            }
        }
    };

    private final BroadcastReceiver skipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SkipModel skip = intent.getParcelableExtra("KEY_VALUE");
            // A null model means skipping is not allowed. Example: allowSkips true with remaining
            // 0 still gives false.
            skipEnabled = skip != null && skip.allowSkips && skip.remaining > 0;
            currentSkip = skip;
            updateSkipButton();
        }
    };

    private final BroadcastReceiver playableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PlayableModel playable = intent.getParcelableExtra("KEY_VALUE");
            if (playable != null) {
                if (currentCover != null) {
                    // A playable with a different cover URL, compared ignoring case, drops the
                    // stored cover so a title click does not open the previous track's cover. A
                    // null playable is ignored entirely.
                    if (!currentCover.urlCover.equalsIgnoreCase(playable.urlCover)) {
                        currentCover = null;
                    }
                }
                updatePlayable(playable);
            }
        }
    };

    private final BroadcastReceiver coverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the cover outright, even with null, and does not touch a bitmap already
            // loaded.
            currentCover = intent.getParcelableExtra("KEY_VALUE");
        }
    };

    private final BroadcastReceiver stationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            StationModel model = intent.getParcelableExtra("KEY_VALUE");
            if (model != null) {
                // In ambient mode the black background is kept; otherwise a station change
                // restores the default background.
                if (!ambientEnabled) {
                    if (mContainer != null) {
                        mContainer.setBackground(Backgrounds.getDefault());
                    }
                }
            }
        }
    };

    private void updateSkipButton() {
        if (mBtnSkip != null) {
            // Skip is fully opaque when allowed and 20% opaque otherwise. The button stays
            // clickable so onSkipClick can explain a block.
            float alpha = skipEnabled ? 1.0f : 0.20f;
            mBtnSkip.setAlpha(alpha);
        }
    }

    private void updatePlayable(PlayableModel playable) {
        currentPlayable = playable;
        // IDLE leaves preparing unchanged; only PREPARING sets it and any other state clears it.
        if (playable.soundState == SoundState.PREPARING) {
            preparing = true;
        } else if (playable.soundState != SoundState.IDLE) {
            preparing = false;
        }
        // Trace: PREPARING sets preparing and shows the controls, and a following IDLE keeps them
        // shown. An IDLE after PLAYING shows the loading overlay and leaves the controls
        // untouched.
        if (playable.soundState == SoundState.IDLE && !preparing) {
            mProgressLoading.setVisibility(View.VISIBLE);
        } else if (mBtnPlayPause != null) {
            mBtnPlayPause.setProgressValue(0);
            mTitle.setText(currentPlayable.title);
            mSubTitle.setText(currentPlayable.subtitle);
            mProgressLoading.setVisibility(View.GONE);
            updateControls(currentPlayable);
        }
    }

    /**
     * Returns the percent already played from the time left. Example: duration 200000 and left
     * 50000 give 75. Left 0 gives 100, and left 500 rounds 99.75 to 100; both become 0, so the
     * progress empties at the end. Callers pass only a duration above zero.
     */
    private int calculateProgress(long duration, long progress) {
        float v = (float) (duration - progress) / duration * 100f;
        return Math.round(v) == 100 ? 0 : Math.round(v);
    }

    private void updateLikeButton() {
        // The icon follows the activated state and the alpha follows the enabled state, so call
        // this after changing either.
        int res = mBtnLike.getActivated() ? R.drawable.ic_like_active : R.drawable.ic_like;
        mBtnLike.setIcon(ContextCompat.getDrawable(getActivity(), res));
        mBtnLike.setAlpha(mBtnLike.isEnabled() ? 1.0f : 0.20f);
    }

    private void updateControls(PlayableModel playable) {
        // Like and dislike are usable only while PLAYING or PAUSED, and are highlighted only when
        // also liked or disliked, so a loading track shows neither as active.
        boolean enabled = playable.soundState == SoundState.PLAYING || playable.soundState == SoundState.PAUSED;
        mBtnDislike.setEnabled(enabled);
        mBtnLike.setEnabled(enabled);
        // Undoes the disable made by onPlayPauseClick once the resulting playable update arrives.
        mBtnPlayPause.setEnabled(true);
        mBtnLike.setActivated(enabled && playable.isLiked);
        mBtnDislike.setActivated(enabled && playable.isDisLiked);
        updateDislikeButton();
        updateLikeButton();
        updateSkipButton();
        // Stops the previous track's timer before any branch, including the branch with no
        // duration.
        cancelProgressTimer();
        // Zero or negative duration means length unknown: hide the progress and show the play
        // icon.
        if (playable.duration <= 0) {
            mBtnPlayPause.setProgressVisibility(false);
            mBtnPlayPause.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_play));
        } else {
            // Left is clamped at zero when timePlayed exceeds duration. Example: duration 180000
            // and timePlayed 60000 leave 120000, and the progress shows 33.
            long left = 0;
            if (playable.duration - playable.timePlayed >= 0) {
                left = playable.duration - playable.timePlayed;
            }
            mBtnPlayPause.setProgressVisibility(true);
            mBtnPlayPause.setProgressValue(calculateProgress(playable.duration, left));
            // PLAYING and PREPARING show the pause icon and count down the time left, ticking
            // about once a second. Each tick recomputes the progress from the remaining
            // milliseconds of this playable.
            if (playable.soundState == SoundState.PLAYING || playable.soundState == SoundState.PREPARING) {
                mBtnPlayPause.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_pause));
                progressTimer = new CountDownTimer(left, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mBtnPlayPause.setProgressValue(calculateProgress(playable.duration, millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                progressTimer.start();
            } else if (playable.soundState == SoundState.PAUSED) {
                showPlayIcon();
            }
        }
    }

    private void updateDislikeButton() {
        int res = mBtnDislike.getActivated() ? R.drawable.ic_dislike_active : R.drawable.ic_dislike;
        mBtnDislike.setIcon(ContextCompat.getDrawable(getActivity(), res));
        mBtnDislike.setAlpha(mBtnDislike.isEnabled() ? 1.0f : 0.20f);
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Also cancels the timer so the progress freezes where it is.
     */
    private void showPlayIcon() {
        mBtnPlayPause.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_play));
        cancelProgressTimer();
    }

    @OnClick({R.id.player_title_text, R.id.player_sub_title_text})
    void onBackgroundClick() {
        Activity activity = getActivity();
        if (activity instanceof PlayerNavigator) {
            ((PlayerNavigator) activity).showPlayableCover(currentCover);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters all six receivers registered in onViewCreated, so no broadcast touches views
        // that are about to be unbound.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        instance.unregisterReceiver(playableReceiver);
        instance.unregisterReceiver(coverReceiver);
        instance.unregisterReceiver(stationReceiver);
        instance.unregisterReceiver(skipReceiver);
        instance.unregisterReceiver(bitmapReceiver);
        instance.unregisterReceiver(ambientReceiver);

        ambientEnabled = false;
        cancelProgressTimer();
        super.onDestroyView();
    }

    @OnClick(R.id.player_dislike_button)
    void onDislikeClick() {
        DataLayerActionService.sendPlayableAction(getActivity(), PlayableActions.DISLIKED);
        mBtnDislike.setEnabled(false);
        mBtnLike.setEnabled(false);
        updateLikeButton();
        updateDislikeButton();
        updateSkipButton();
    }

    @OnClick(R.id.player_like_button)
    void onLikeClick() {
        DataLayerActionService.sendPlayableAction(getActivity(), PlayableActions.LIKED);
        mBtnLike.setEnabled(false);
        mBtnDislike.setEnabled(false);
        updateDislikeButton();
        updateLikeButton();
    }

    @OnClick(R.id.player_play_pause_button)
    void onPlayPauseClick() {
        // PLAY is sent for both play and pause. When playing, the play icon is shown at once
        // instead of waiting for the broadcast, and the button is locked until the next playable
        // update.
        DataLayerActionService.sendPlayableAction(getActivity(), PlayableActions.PLAY);
        if (currentPlayable != null) {
            if (currentPlayable.soundState == SoundState.PLAYING) showPlayIcon();
        }
        mBtnPlayPause.setEnabled(false);
    }

    @OnClick(R.id.player_skip_button)
    void onSkipClick() {
        // An allowed skip is sent once and further skips are blocked until skipReceiver reports
        // again. When skips are blocked and remaining is exactly zero, the host shows why. Other
        // cases only refresh the alpha.
        if (skipEnabled) {
            DataLayerActionService.sendPlayableAction(getActivity(), PlayableActions.SKIP);
            skipEnabled = false;
        } else {
            if (currentSkip != null && currentSkip.remaining == 0) {
                Activity activity = getActivity();
                if (activity instanceof PlayerNavigator) {
                    ((PlayerNavigator) activity).showSkipBlocked(currentSkip);
                }
            }
        }
        updateSkipButton();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(playableReceiver, new IntentFilter(WearActions.STATION_PLAYABLE.getPath(getActivity())));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(coverReceiver, new IntentFilter(WearActions.STATION_PLAYABLE_COVER.getPath(getActivity())));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stationReceiver, new IntentFilter(WearActions.STATION_CHANGE.getPath(getActivity())));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipReceiver, new IntentFilter(WearActions.STATION_PLAYABLE_SKIP.getPath(getActivity())));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bitmapReceiver, new IntentFilter("INTENT_ACTION_BITMAP_LOADED"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ambientReceiver, new IntentFilter("INTENT_ACTION_AMBIENT"));

        // The loading overlay stays until a playable update hides it in updatePlayable.
        mProgressLoading.setVisibility(View.VISIBLE);

        Bundle arguments = getArguments();
        // Missing arguments or a missing key both default to requesting the playable.
        if (arguments == null || arguments.getBoolean("BUNDLE_KEY_SYNC_PLAYABLE", true)) {
            DataLayerActionService.requestStationPlayable(getActivity());
        }
        mContainer.setBackground(Backgrounds.getDefault());
        // The controls start disabled until the first playable update sets them.
        mBtnDislike.setEnabled(false);
        mBtnLike.setEnabled(false);
        mBtnPlayPause.setEnabled(false);
    }
}
