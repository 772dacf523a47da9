/*
 * Fills ValueBarView's four view fields from the source view by id, checking each view's type, and
 * clears them again in unbind. The ButterKnife.bind call in the private ValueBarView constructor
 * needs these fields set before create writes text and range values into them.
 */
package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import unnamed.ViewFinder;

public class ValueBarView_ViewBinding implements Unbinder {
    private ValueBarView target;

    public ValueBarView_ViewBinding(ValueBarView target, View source) {
        this.target = target;
        target.mTitle = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mMinValText = ViewFinder.findRequiredViewAsType(source, 2131886523, "field 'mMinValText'", TextView.class);
        target.mMaxValueText = ViewFinder.findRequiredViewAsType(source, 2131886524, "field 'mMaxValueText'", TextView.class);
        target.mValueBar = ViewFinder.findRequiredViewAsType(source, 2131886525, "field 'mValueBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        ValueBarView target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the field references are cleared; the touch and seek listeners set in ValueBarView
        // stay on the views.
        target.mTitle = null;
        target.mMinValText = null;
        target.mMaxValueText = null;
        target.mValueBar = null;
    }
}
