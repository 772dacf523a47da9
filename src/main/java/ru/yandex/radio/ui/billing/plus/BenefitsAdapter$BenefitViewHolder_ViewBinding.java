/*
 * Binds the title and description text views of a benefit row holder by finding them in the row
 * view, and clears them again on unbind; a binding can be unbound only once.
 */
package ru.yandex.radio.ui.billing.plus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BenefitsAdapter$BenefitViewHolder_ViewBinding implements Unbinder {
    private BenefitsAdapter.BenefitViewHolder target;

    public BenefitsAdapter$BenefitViewHolder_ViewBinding(BenefitsAdapter.BenefitViewHolder target, View source) {
        this.target = target;
        // Both lookups are required, so a missing or wrongly typed view fails at construction
        // rather than later when a row is filled.
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, 2131427837, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewDescription = Utils.findRequiredViewAsType(source, 2131427835, "field 'mTextViewDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        BenefitsAdapter.BenefitViewHolder target = this.target;
        // The first unbind nulls target, so any second call throws here instead of silently
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTextViewTitle = null;
        target.mTextViewDescription = null;
    }
}
