package com.yandex.strannik.internal.core.accounts;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.EventReporter;

/** Removes an account that another app sharing accounts with this one removed. */
public class AccountsCore {

    @NonNull
    private final AccountsRetriever accountsRetriever;

    @NonNull
    private final AccountStorage accountStorage;

    public AccountsCore(@NonNull Context context, @NonNull AccountsRetriever accountsRetriever,
                        @NonNull AccountStorage accountStorage, @NonNull EventReporter eventReporter) {
        this.accountsRetriever = accountsRetriever;
        this.accountStorage = accountStorage;
    }

    public void removeAccount(@NonNull Uid uid) {
        MasterAccount account = accountsRetriever.getAccountsProvider().getAccountByUid(uid);
        if (account != null) {
            accountStorage.removeAccount(account.getAccount());
        }
    }
}
