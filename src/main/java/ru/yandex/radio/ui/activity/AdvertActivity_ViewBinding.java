/*
 * Connects AdvertActivity's layout to its fields. The constructor finds each required view by id
 * and casts it into the matching field, and it routes clicks on the title and on the play button
 * to AdvertActivity.onClick, which tells them apart by view id. The two clickable views are also
 * kept here, so unbind can detach their listeners and clear the activity's fields. unbind can run
 * only once.
 */
package ru.yandex.radio.ui.activity;

import android.support.wearable.view.BoxInsetLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.ButtonProgressView;

public class AdvertActivity_ViewBinding implements Unbinder {
    private AdvertActivity target;
    private View viewAdvertText;
    private View viewAdvertButtonPlay;

    public AdvertActivity_ViewBinding(final AdvertActivity target, View source) {
       this.target = target;
        View view;
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.advert_container, "field 'mContainer'", BoxInsetLayout.class);
        // The description string only goes into the error raised when the view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.advert_text, "field 'mAdvertText' and method 'onClick'");
        target.mAdvertText = Utils.castView(view, R.id.advert_text, "field 'mAdvertText'", TextView.class);
       this.viewAdvertText = view;
       // The debouncing listener drops rapid repeat clicks before they reach onClick.
       view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.advert_button_play, "field 'mAdvertButtonPlay' and method 'onClick'");
        target.mAdvertButtonPlay = Utils.castView(view, R.id.advert_button_play, "field 'mAdvertButtonPlay'", ButtonProgressView.class);
       this.viewAdvertButtonPlay = view;
       view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.advert_progress_loading, "field 'mProgressLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdvertActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
       this.target = null;
        target.mContainer = null;
        target.mAdvertText = null;
        target.mAdvertButtonPlay = null;
        target.mProgressLoading = null;
       // Listeners are removed so the views no longer reach the activity through them.
       this.viewAdvertText.setOnClickListener(null);
       this.viewAdvertText = null;
       this.viewAdvertButtonPlay.setOnClickListener(null);
       this.viewAdvertButtonPlay = null;
    }
}
