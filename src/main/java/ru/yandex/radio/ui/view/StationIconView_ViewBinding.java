/*
 * Looks up StationIconView's container and cover image by id and type into its fields, and throws
 * when binding if either is missing or of another type. unbind nulls both fields and throws if
 * called after the binding was already cleared.
 */
package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.radio.R;

public class StationIconView_ViewBinding implements Unbinder {
    private StationIconView target;

    public StationIconView_ViewBinding(StationIconView target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.station_item_container, "field 'mContainer'", FrameLayout.class);
        target.mCoverIcon = Utils.findRequiredViewAsType(source, R.id.station_item_cover, "field 'mCoverIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        StationIconView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind fails the check above.
        this.target = null;

        target.mContainer = null;
        target.mCoverIcon = null;
    }
}
