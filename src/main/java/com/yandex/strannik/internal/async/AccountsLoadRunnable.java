/*
 * Loads the account list for a router request, applies the request's account filter and hands both
 * the provider and the filtered list to the owning task's callback. It reads the owner's
 * package-private migrator and callback fields, and is built only through create. The callback is
 * invoked directly from run, on whatever thread executes this runnable.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.FilterParcel;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;

import java.util.ArrayList;
import java.util.List;

final class AccountsLoadRunnable implements Runnable {

    private final AccountsLoadTask owner;
    private final RouterParams request;

    private AccountsLoadRunnable(AccountsLoadTask owner, RouterParams request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        AccountsProvider accountsProvider;
        List<MasterAccount> accounts;
        try {
            // Migration runs before the accounts are read. If the platform denies account access,
            // the SecurityException lands in the catch and both the list and the provider become
            // empty, so the callback still fires with zero accounts.
            accountsProvider = owner.accountsProvider.migrateAndGetAccounts();
            accounts = accountsProvider.getAccounts();
        } catch (SecurityException e) {
            // don't have permission to access accounts
            accounts = new ArrayList<>();
            accountsProvider = new AccountsProvider(new ArrayList<MasterAccount>());
        }

        // with social authorization enabled, social accounts are filtered out of the list
        FilterParcel f;
        if (request.visualProperties.isSocialAuthorizationEnabled()) {
            // The builder copies the request filter so that only allowSocial changes;
            // request.filter itself is left untouched.
            FilterParcel.Builder builder = new FilterParcel.Builder(request.filter);
            builder.allowSocial = false;
            f = builder.build();
        } else {
            f = request.filter;
        }
        List<MasterAccount> filteredAccounts = f.filterAccounts(accounts);
        owner.callback.onAccountsLoaded(accountsProvider, filteredAccounts, request);
    }

    public static Runnable create(AccountsLoadTask owner, RouterParams request) {
        return new AccountsLoadRunnable(owner, request);
    }
}
