package com.yandex.strannik.internal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.di.DaggerWrapper;

/**
 * What the library does once when it starts in its process: the accounts are compared with the
 * copy it keeps, so changes made while it was not running are announced and new accounts get
 * their periodic sync.
 */
final class StartupInitializer {

    @NonNull
    private final Context context;

    StartupInitializer(@NonNull Context context) {
        this.context = context;
    }

    void initialize() {
        DaggerWrapper.getComponent().getAccountsAnnouncer().announceAccounts(false);
    }
}
