/*
 * Drives the volume screen. onViewCreated registers three local receivers: volume updates set the
 * progress bar's maximum and value, and background and ambient broadcasts swap the container
 * background. onDestroyView unregisters them. Taps on the up and down controls send volume
 * commands through DataLayerActionService, and a long press on down toggles mute. volumeMuted
 * tracks the mute icon locally; it is cleared by any unmute action or by a volume broadcast
 * reporting a nonzero volume.
 */
package ru.yandex.radio.ui.fragment.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import ru.yandex.radio.R;
import ru.yandex.radio.util.Backgrounds;
import ru.yandex.radio.util.Layout;
import ru.yandex.radio.service.DataLayerActionService;
import ru.yandex.radio.ui.fragment.LayoutFragment;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.models.VolumeModel;

@Layout(R.layout.fragment_sound_controls)
public class SoundControlsFragment extends LayoutFragment {

    @BindView(R.id.sound_control_container)
    protected LinearLayout mContainer;

    @BindView(R.id.volume_minus)
    protected ImageView mVolumeMinus;

    @BindView(R.id.sound_control_volume)
    protected ProgressBar mProgressVolume;

    /**
     * Held only on this side: set and cleared by the clicks below, and cleared by updateVolume,
     * but never set from a broadcast.
     */
    private boolean volumeMuted = false;

    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the VOLUME action is handled, and a missing extra is ignored.
            if (intent.getAction().equals(WearActions.VOLUME.getPath(getActivity()))) {
                VolumeModel volume = intent.getParcelableExtra("KEY_VALUE");
                if (volume != null) updateVolume(volume);
            }
        }
    };

    private final BroadcastReceiver backgroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on this action resets the background without reading extras, even in
            // ambient mode.
            mContainer.setBackground(Backgrounds.getDefault());
        }
    };

    private final BroadcastReceiver ambientReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as ambient off.
            boolean enabled = intent.getBooleanExtra("INTENT_AMBIENT_KEY_ENABLED", false);
            if (enabled) {
                mContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            } else {
                mContainer.setBackground(Backgrounds.getDefault());
            }
        }
    };

    /**
     * A nonzero volume ends the local muted state and restores the minus icon, while zero leaves
     * it as is. The bar then shows volume against maxVolume: for example, 7 of 15.
     */
    private void updateVolume(VolumeModel volume) {
        if (volumeMuted) {
            if (volume.volume != 0) {
                mVolumeMinus.setImageResource(R.drawable.ic_volume_minus);
                volumeMuted = false;
            }
        }
        if (mProgressVolume != null) {
            mProgressVolume.setMax(volume.maxVolume);
            mProgressVolume.setProgress(volume.volume);
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        instance.unregisterReceiver(volumeReceiver);
        instance.unregisterReceiver(backgroundReceiver);
        instance.unregisterReceiver(ambientReceiver);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(volumeReceiver, new IntentFilter(WearActions.VOLUME.getPath(getActivity())));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(backgroundReceiver, new IntentFilter("INTENT_FILTER_UPDATE_BACKGROUND"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ambientReceiver, new IntentFilter("INTENT_ACTION_AMBIENT"));

        mContainer.setBackground(Backgrounds.getDefault());
    }

    @OnClick(R.id.sound_control_down)
    protected void onVolumeDownClick() {
        // While muted, down unmutes instead of lowering. The same volumeMute call is used here to
        // unmute and in the long press to mute.
        if (volumeMuted) {
            mVolumeMinus.setImageResource(R.drawable.ic_volume_minus);
            volumeMuted = false;
            DataLayerActionService.volumeMute(getActivity());
        } else {
            DataLayerActionService.volumeDown(getActivity());
        }
    }

    /**
     * Returns true so the long press consumes the event and no click fires after it.
     */
    @OnLongClick(R.id.sound_control_down)
    protected boolean onVolumeDownLongClick() {
        DataLayerActionService.volumeMute(getActivity());
        // The icon and the flag flip on each long press, matching the mute command just sent.
        if (!volumeMuted) {
            mVolumeMinus.setImageResource(R.drawable.ic_mute);
            volumeMuted = true;
        } else {
            mVolumeMinus.setImageResource(R.drawable.ic_volume_minus);
            volumeMuted = false;
        }
        return true;
    }

    @OnClick(R.id.sound_control_up)
    protected void onVolumeUpClick() {
        // While muted, up sends the unmute call first and then raises the volume, two commands in
        // that order.
        if (volumeMuted) {
            mVolumeMinus.setImageResource(R.drawable.ic_volume_minus);
            volumeMuted = false;
            DataLayerActionService.volumeMute(getActivity());
        }
        DataLayerActionService.volumeUp(getActivity());
    }
}
