/*
 * Dialog click listener that sends any button press to the view model's onDialogClick. Both the
 * dialog and the button index in the int argument are ignored, so every button behaves the same.
 */
package com.yandex.strannik.internal.ui.social;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * A strong reference, so the view model stays reachable for as long as the dialog holds this
     * listener.
     */
    private final MailPasswordLoginViewModelBase viewModel;

    private DismissClickListener(MailPasswordLoginViewModelBase mailPasswordLoginViewModelBase) {
        this.viewModel = mailPasswordLoginViewModelBase;
    }

    public static DialogInterface.OnClickListener create(MailPasswordLoginViewModelBase mailPasswordLoginViewModelBase) {
        return new DismissClickListener(mailPasswordLoginViewModelBase);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.viewModel.onDialogClick();
    }
}
