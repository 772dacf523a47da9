package com.yandex.strannik.internal.authsdk;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

/** The accounts the sign-in screens for other apps choose from. */
public class AuthSdk {

    @NonNull
    public final AccountsMigrator accountsMigrator;

    public AuthSdk(@NonNull AccountsMigrator accountsMigrator) {
        this.accountsMigrator = accountsMigrator;
    }
}
