/*
 * Fills NewCardView's four text fields, done button and title from the given view tree, and routes
 * done-button clicks to createCard. Each lookup throws if its id is missing or the view has the
 * wrong type. The done view is kept so unbind can detach its click listener before dropping the
 * target.
 */
package ru.yandex.radio.ui.billing.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class NewCardView_ViewBinding implements Unbinder {
    private NewCardView target;

    private View view2131427509;

    public NewCardView_ViewBinding(final NewCardView target, View source) {
        this.target = target;

        target.mCardNumber = Utils.findRequiredViewAsType(source, 2131427581, "field 'mCardNumber'", EditText.class);
        target.mCvc = Utils.findRequiredViewAsType(source, 2131427582, "field 'mCvc'", EditText.class);
        target.mDate = Utils.findRequiredViewAsType(source, 2131427585, "field 'mDate'", EditText.class);
        target.mEmail = Utils.findRequiredViewAsType(source, 2131427584, "field 'mEmail'", EditText.class);
        // One lookup serves both the mDone field and the createCard click binding.
        View view = Utils.findRequiredView(source, 2131427509, "field 'mDone' and method 'createCard'");
        target.mDone = Utils.castView(view, 2131427509, "field 'mDone'", Button.class);
        view2131427509 = view;
        // Clicks reach createCard through onDebouncedClick rather than through a plain onClick.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                target.createCard();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, 2131427837, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Removing the listener drops the click path to the target before the target is cleared.
        view2131427509.setOnClickListener(null);
        target = null;
    }
}
