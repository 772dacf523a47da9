/*
 * Focus listener that forwards the new focus state to MailPasswordLoginViewModelBase.access$1700
 * for the stored view model. The view itself is not passed on.
 */
package com.yandex.strannik.internal.ui.social;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
    private final MailPasswordLoginViewModelBase viewModel;

    private FocusChangeListener(MailPasswordLoginViewModelBase mailPasswordLoginViewModelBase) {
        this.viewModel = mailPasswordLoginViewModelBase;
    }

    public static View.OnFocusChangeListener create(MailPasswordLoginViewModelBase mailPasswordLoginViewModelBase) {
        return new FocusChangeListener(mailPasswordLoginViewModelBase);
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is true on gaining focus and false on losing it, so the view model sees both
        // transitions.
        MailPasswordLoginViewModelBase.access$1700(this.viewModel, hasFocus);
    }
}
