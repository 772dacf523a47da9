/*
 * Observer that casts each emitted value to MasterAccount and passes it, with the stored view
 * model, to MailPasswordLoginViewModelBase.access$1300.
 */
package com.yandex.strannik.internal.ui.social;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class ResultObserver implements ValueObserver {
    private final MailPasswordLoginViewModelBase viewModel;

    private ResultObserver(MailPasswordLoginViewModelBase mailPasswordLoginViewModelBase) {
        this.viewModel = mailPasswordLoginViewModelBase;
    }

    public static ValueObserver create(MailPasswordLoginViewModelBase mailPasswordLoginViewModelBase) {
        return new ResultObserver(mailPasswordLoginViewModelBase);
    }

    @Override // com.yandex.strannik.internal.ui.binding.ValueObserver
    public final void onChanged(Object obj) {
        // Any value that is not a MasterAccount throws ClassCastException here; null passes
        // through.
        MailPasswordLoginViewModelBase.access$1300(this.viewModel, (MasterAccount) obj);
    }
}
