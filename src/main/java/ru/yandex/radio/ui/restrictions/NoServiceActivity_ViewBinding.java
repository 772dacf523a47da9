/*
 * Looks up the authorize text view in the source view and stores it in the activity's mAuthorize
 * field. unbind() clears that field and can run only once.
 */
package ru.yandex.radio.ui.restrictions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class NoServiceActivity_ViewBinding implements Unbinder {
    private NoServiceActivity target;

    public NoServiceActivity_ViewBinding(NoServiceActivity target, View source) {
        this.target = target;

        target.mAuthorize = Utils.findRequiredViewAsType(source,
                R.id.authorize, "field 'mAuthorize'",
                TextView.class);
    }

    @Override
    public void unbind() {
        NoServiceActivity target = this.target;
        // A second unbind() throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mAuthorize = null;
    }
}
