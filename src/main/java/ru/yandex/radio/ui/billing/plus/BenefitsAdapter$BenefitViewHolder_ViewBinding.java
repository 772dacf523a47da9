package ru.yandex.radio.ui.billing.plus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.BindingUtils;

public class BenefitsAdapter$BenefitViewHolder_ViewBinding implements Unbinder {
    private BenefitsAdapter.BenefitViewHolder target;

    /**
     * Fills the holder's two text views from the inflated row. Both the title and the description
     * ids must exist in that layout, since both lookups are required.
     */
    public BenefitsAdapter$BenefitViewHolder_ViewBinding(BenefitsAdapter.BenefitViewHolder target, View source) {
        this.target = target;
        target.mTextViewTitle = BindingUtils.findRequiredViewAsType(source, 2131427837, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewDescription = BindingUtils.findRequiredViewAsType(source, 2131427835, "field 'mTextViewDescription'", TextView.class);
    }
}
