package com.yandex.strannik.internal.core.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.di.DaggerWrapper;

/** The system's periodic sync of an account: its data is brought up to date. */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "SyncAdapter";

    @NonNull
    private final AccountsManager accountsManager;

    public SyncAdapter(@NonNull Context context, @NonNull AccountsManager accountsManager) {
        super(context, true);
        this.accountsManager = accountsManager;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        MasterAccount masterAccount = DaggerWrapper.getComponent().getAccountsStorage()
                .migrateAndGetAccounts().getAccountByName(account.name);
        if (masterAccount == null) {
            return;
        }
        try {
            accountsManager.synchronizeAccount(masterAccount, extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
        } catch (Exception e) {
            Logger.error(TAG, "Can't sync " + account.name, e);
            syncResult.stats.numIoExceptions++;
        }
    }
}
