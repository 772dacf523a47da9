/*
 * Starts background account loading for a router request and exposes the migrator and callback
 * that AccountsLoadRunnable reads. Unlike the other tasks here, it never posts to loading; the
 * result reaches the caller only through AccountsLoadCallback.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

import java.util.List;

/**
 * An AccountsLoadTask loads list of accounts on background thread and delivers result to Callback.
 */
public final class AccountsLoadTask extends BaseAuthViewModel {
    private static final String TAG = AccountsLoadTask.class.getSimpleName();

    final AccountsMigrator accountsProvider;
    final AccountsLoadCallback callback;

    public interface AccountsLoadCallback {
        /**
         * Receives the provider, the list after filtering and the request that produced it, so a
         * caller can match each result to its request.
         */
        void onAccountsLoaded(AccountsProvider accountProvider, List<MasterAccount> filteredAccounts, RouterParams routerParams);
    }

    public AccountsLoadTask(AccountsMigrator accountsProvider, AccountsLoadCallback callback) {
        this.accountsProvider = accountsProvider;
        this.callback = callback;
    }

    public final void loadAccounts(RouterParams request) {
        runAction(Task.runAsync(AccountsLoadRunnable.create(this, request)));
    }
}
