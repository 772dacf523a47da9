/*
 * Connects PlayableCoverActivity's layout to its fields: the constructor finds the cover image and
 * the loading overlay by id, and makes a tap on the cover container call onCoverClick, which
 * closes the screen. The container is kept only here, so unbind can detach its listener after
 * clearing the activity's fields; a second unbind throws.
 */
package ru.yandex.radio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.radio.R;

public class PlayableCoverActivity_ViewBinding implements Unbinder {
    private PlayableCoverActivity target;
    private View viewCoverContainer;

    public PlayableCoverActivity_ViewBinding(final PlayableCoverActivity target, View source) {
       this.target = target;
        View view;
        target.mCover = Utils.findRequiredViewAsType(source, R.id.playable_cover_image, "field 'mCover'", ImageView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.playable_progress_loading, "field 'mProgress'", RelativeLayout.class);
        // The container must be present in the layout, even though no activity field holds it.
        view = Utils.findRequiredView(source, R.id.playable_cover_container, "method 'onCoverClick'");
       this.viewCoverContainer = view;
       view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoverClick();
            }
        });
    }

    @Override
    public void unbind() {
        PlayableCoverActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
       this.target = null;
        target.mCover = null;
        target.mProgress = null;
       this.viewCoverContainer.setOnClickListener(null);
       this.viewCoverContainer = null;
    }
}
