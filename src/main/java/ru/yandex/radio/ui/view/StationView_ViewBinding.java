/*
 * Fills StationView's mAnimateIcon with the view of that id, which must be a StationIconView or
 * binding throws. unbind clears the field, and a second unbind throws IllegalStateException.
 */
package ru.yandex.radio.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.radio.R;

public class StationView_ViewBinding implements Unbinder {
    private StationView target;

    public StationView_ViewBinding(StationView target, View source) {
        this.target = target;

        target.mAnimateIcon = Utils.findRequiredViewAsType(source, R.id.station_item_animate_icon, "field 'mAnimateIcon'", StationIconView.class);
    }

    @Override
    public void unbind() {
        StationView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnimateIcon = null;
    }
}
