/*
 * Packages one login attempt, meaning a view model, an account and session parameters, as a
 * Runnable. The attempt can then run wherever the caller schedules it. loginWithAccount reports
 * through postValue, so running it off the main thread still reaches observers.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.MasterAccount;

final class AccountLoginRunnable implements Runnable {

    private final AccountSelectorViewModel viewModel;
    private final MasterAccount account;
    private final AuthSession authParams;

    private AccountLoginRunnable(AccountSelectorViewModel viewModel,
                                 MasterAccount masterAccount,
                                 AuthSession authParams
    ) {
        this.viewModel = viewModel;
        this.account = masterAccount;
        this.authParams = authParams;
    }

    public static Runnable create(AccountSelectorViewModel viewModel, MasterAccount account,
                                  AuthSession authParams) {
        return new AccountLoginRunnable(viewModel, account, authParams);
    }

    @Override
    public final void run() {
        // Nothing is returned. The result, a re-auth request or a mapped error all come back
        // through the view model's LiveData fields.
        AccountSelectorViewModel.loginWithAccount(viewModel, account, authParams);
    }
}
