package com.yandex.strannik.internal.core.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

/** The sync authority the library's accounts are refreshed through, and their periodic sync. */
public class SyncScheduler {

    /** Once a day. */
    private static final long SYNC_PERIOD_SECONDS = 24L * 60 * 60;

    @NonNull
    public final Context context;

    @NonNull
    public final String authority;

    public SyncScheduler(@NonNull Context context, @NonNull String authority) {
        this.context = context;
        this.authority = authority;
    }

    /** Turns on the account's periodic sync. */
    public void enableSync(@NonNull Account account) {
        ContentResolver.setIsSyncable(account, authority, 1);
        ContentResolver.setSyncAutomatically(account, authority, true);
        ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, SYNC_PERIOD_SECONDS);
    }
}
