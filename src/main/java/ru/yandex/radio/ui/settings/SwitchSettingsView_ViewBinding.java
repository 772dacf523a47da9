/*
 * Binds the row's title, subtitle and switch, and routes the switch's check changes to
 * onSwitchCheckedChanged. The switch view is also kept in a field of this class so unbind() can
 * remove that listener after clearing the fields. A second unbind() throws.
 */
package ru.yandex.radio.ui.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class SwitchSettingsView_ViewBinding implements Unbinder {
    private SwitchSettingsView target;

    private View switcherView;

    public SwitchSettingsView_ViewBinding(final SwitchSettingsView target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source,
                R.id.title, "field 'mTitle'",
                TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source,
                R.id.subtitle, "field 'mSubtitle'",
                TextView.class);
        // The view is found once as a plain View. castView then checks that it is a Switch for the
        // field, and the listener is attached through CompoundButton.
        view = Utils.findRequiredView(source,
                R.id.switcher, "field 'mSwitcher' and method 'onSwitchCheckedChanged'");
        target.mSwitcher = Utils.castView(view,
                R.id.switcher, "field 'mSwitcher'",
                Switch.class);
        switcherView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new
                     CompoundButton.OnCheckedChangeListener() {
                         @Override
                         public void onCheckedChanged(CompoundButton button, boolean checked) {
                             target.onSwitchCheckedChanged(checked);
                         }
                     });
    }

    @Override
    public void unbind() {
        SwitchSettingsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTitle = null;
        target.mSubtitle = null;
        // mSwitcher is cleared here, which is why the listener below is removed through the
        // separately kept switcherView.
        target.mSwitcher = null;


        ((CompoundButton) this.switcherView).setOnCheckedChangeListener(null);
        this.switcherView = null;
    }
}
