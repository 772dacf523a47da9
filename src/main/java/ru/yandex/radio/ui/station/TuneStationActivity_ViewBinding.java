/*
 * ButterKnife binding for TuneStationActivity: the constructor finds the required container and
 * toolbar views by id and assigns them to the activity's fields. unbind nulls both fields and
 * throws IllegalStateException on a second call.
 */
package ru.yandex.radio.ui.station;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class TuneStationActivity_ViewBinding implements Unbinder {
    private TuneStationActivity target;

    public TuneStationActivity_ViewBinding(TuneStationActivity target, View source) {
        this.target = target;

        // The container is where onStationLoaded adds the configure row and the selectors, so
        // binding must finish before the station stream emits.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        TuneStationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.toolbar = null;
    }
}
