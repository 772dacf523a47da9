package com.yandex.strannik.internal.core.announcing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.di.DaggerWrapper;

/**
 * Hears that the system's accounts changed (an account of this type removed in the settings,
 * say) and announces the library's accounts anew, off the main thread.
 */
public class AccountsChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "AccountsChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(AccountsChangedTask.create(intent, context, goAsync())).start();
    }

    /** The work AccountsChangedTask runs. */
    static void access$1000(@NonNull Intent intent, @NonNull Context context, @NonNull PendingResult pendingResult) {
        try {
            DaggerWrapper.getComponent().getAccountsAnnouncer().announceAccounts(true);
        } catch (Exception e) {
            Logger.error(TAG, "Can't announce the accounts after " + intent.getAction(), e);
        } finally {
            pendingResult.finish();
        }
    }
}
