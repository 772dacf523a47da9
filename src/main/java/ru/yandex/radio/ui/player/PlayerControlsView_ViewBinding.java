/*
 * Sets a PlayerControlsView's fields to views found in a layout and clears them again on unbind.
 * Four views are required, and binding fails if any of them is absent. skip is found with
 * findViewById and stays null when the layout lacks it, which is why the control view checks it
 * for null.
 */
package ru.yandex.radio.ui.player;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.ProgressView;
import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class PlayerControlsView_ViewBinding implements Unbinder {
    private PlayerControlsView target;

    public PlayerControlsView_ViewBinding(PlayerControlsView target, View source) {
        this.target = target;
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
        target.dislike = Utils.findRequiredViewAsType(source, R.id.decline, "field 'dislike'", ImageView.class);
        target.toggle = Utils.findRequiredViewAsType(source, R.id.play_track, "field 'toggle'", ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressView.class);
        // This is the only optional binding.
        target.skip = source.findViewById(R.id.skip);
    }

    public void unbind() {
        PlayerControlsView target = this.target;
        // unbind may run only once; a second call throws because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.like = null;
        target.dislike = null;
        target.toggle = null;
        target.progressView = null;
        target.skip = null;
    }
}
