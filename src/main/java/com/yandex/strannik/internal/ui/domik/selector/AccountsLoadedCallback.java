/*
 * Receives results from AccountsLoadTask and forwards only the account list to the view model's
 * publishAccounts.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.async.AccountsLoadTask;

import java.util.List;

final class AccountsLoadedCallback implements AccountsLoadTask.AccountsLoadCallback {

    private final AccountSelectorViewModel viewModel;

    AccountsLoadedCallback(AccountSelectorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onAccountsLoaded(AccountsProvider provider,
                                       List accountList, RouterParams properties) {
        // The provider and properties are not used. publishAccounts posts the list, so this
        // callback may run on any thread.
        AccountSelectorViewModel.publishAccounts(viewModel, accountList);
    }
}
