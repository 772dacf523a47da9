package com.yandex.strannik.internal.core.accounts;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.storage.ClientPreferences;

import java.util.ArrayList;
import java.util.List;

/** Reads the stored accounts as they are now. */
public class AccountsRetriever {

    @NonNull
    private final AccountHelper accountHelper;

    @NonNull
    final ClientPreferences clientPreferences;

    @NonNull
    final AccountStore accountStore;

    @NonNull
    final AuthClient authClient;

    public AccountsRetriever(@NonNull AccountHelper accountHelper, @NonNull ClientPreferences clientPreferences,
                             @NonNull AccountStore accountStore, @NonNull AuthClient authClient) {
        this.accountHelper = accountHelper;
        this.clientPreferences = clientPreferences;
        this.accountStore = accountStore;
        this.authClient = authClient;
    }

    /** The accounts whose stored rows can be read. */
    @NonNull
    public AccountsProvider getAccountsProvider() {
        List<MasterAccount> accounts = new ArrayList<>();
        for (AccountRow row : accountHelper.getAccountRows()) {
            MasterAccount account = row.toMasterAccount();
            if (account != null) {
                accounts.add(account);
            }
        }
        return new AccountsProvider(accounts);
    }
}
