/*
 * Finds the title and subtitle text views inside the view's own hierarchy and assigns them to its
 * fields. It throws if either is missing or is not a TextView. unbind() sets both to null and
 * rejects a second call.
 */
package ru.yandex.radio.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class SettingsView_ViewBinding implements Unbinder {
    private SettingsView target;

    public SettingsView_ViewBinding(SettingsView target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source,
                R.id.title, "field 'mTitle'",
                TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source,
                R.id.subtitle, "field 'mSubtitle'",
                TextView.class);
    }

    @Override
    public void unbind() {
        SettingsView target = this.target;
        // A second unbind() throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTitle = null;
        target.mSubtitle = null;
    }
}
