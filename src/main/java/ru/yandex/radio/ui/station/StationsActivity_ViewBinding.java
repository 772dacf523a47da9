/*
 * ButterKnife binding for StationsActivity: the constructor looks up the required toolbar and
 * stores it in mToolbar. unbind clears that reference and throws if it is called a second time.
 */
package ru.yandex.radio.ui.station;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class StationsActivity_ViewBinding implements Unbinder {
    private StationsActivity target;

    public StationsActivity_ViewBinding(StationsActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no toolbar id or the view there is not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        StationsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
