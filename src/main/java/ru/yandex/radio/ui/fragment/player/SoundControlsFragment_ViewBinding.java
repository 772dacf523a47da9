/*
 * Binds the sound-control views of a SoundControlsFragment from an inflated view tree and wires
 * the volume buttons to the fragment's handlers. The constructor writes three looked-up views into
 * the fragment's fields. It also keeps the two button views it attached listeners to, so unbind
 * can detach them later. unbind clears the fields and listeners and may run only once per binding.
 */
package ru.yandex.radio.ui.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.radio.R;

public class SoundControlsFragment_ViewBinding implements Unbinder {
    private SoundControlsFragment target;

    /**
     * Held only so unbind can remove the click listener from the volume-up view.
     */
    private View volumeUpView;

    private View volumeDownView;

    public SoundControlsFragment_ViewBinding(final SoundControlsFragment target, View source) {
        this.target = target;

        View view;
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.sound_control_container, "field 'mContainer'", LinearLayout.class);
        target.mProgressVolume = Utils.findRequiredViewAsType(source, R.id.sound_control_volume, "field 'mProgressVolume'", ProgressBar.class);
        target.mVolumeMinus = Utils.findRequiredViewAsType(source, R.id.volume_minus, "field 'mVolumeMinus'", ImageView.class);
        // findRequiredView throws if no view has this id; the description string names the handler
        // in that error message.
        view = Utils.findRequiredView(source, R.id.sound_control_up, "method 'onVolumeUpClick'");
        volumeUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVolumeUpClick();
            }
        });
        // The down view carries both a click and a long-click listener, and unbind clears both.
        view = Utils.findRequiredView(source, R.id.sound_control_down, "method 'onVolumeDownClick' and method 'onVolumeDownLongClick'");
        volumeDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVolumeDownClick();
            }
        });
        // This listener does not debounce, and the fragment's return value decides whether the
        // long press is consumed; if it is not, a normal click can follow.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onVolumeDownLongClick();
            }
        });
    }

    @Override
    public void unbind() {
        SoundControlsFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops its reference to the fragment even
        // though the steps below still use the local copy.
        this.target = null;

        target.mContainer = null;
        target.mProgressVolume = null;
        target.mVolumeMinus = null;

        volumeUpView.setOnClickListener(null);
        volumeUpView = null;
        volumeDownView.setOnClickListener(null);
        volumeDownView.setOnLongClickListener(null);
        volumeDownView = null;
    }
}
