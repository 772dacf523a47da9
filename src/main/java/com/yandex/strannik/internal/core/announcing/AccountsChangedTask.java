/*
 * Runnable that carries one accounts-changed broadcast, with its intent, context and pending
 * result, so the work can run away from the receiving call. run() only passes these three values
 * on to AccountsChangedReceiver.
 */
package com.yandex.strannik.internal.core.announcing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AccountsChangedTask implements Runnable {
    private final Intent intent;
    private final Context context;
    private final BroadcastReceiver.PendingResult pendingResult;

    private AccountsChangedTask(
            Intent intent,
            Context context,
            BroadcastReceiver.PendingResult pendingResult
    ) {
        this.intent = intent;
        this.context = context;
        this.pendingResult = pendingResult;
    }

    public static Runnable create(
            Intent intent,
            Context context,
            BroadcastReceiver.PendingResult pendingResult
    ) {
        return new AccountsChangedTask(intent, context, pendingResult);
    }

    @Override
    public final void run() {
        // All three captured values go to the static receiver method unchanged, so any handling of
        // the pending result takes place there.
        AccountsChangedReceiver.access$1000(intent, context, pendingResult);
    }
}
