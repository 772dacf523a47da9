/*
 * Forwards each accounts result event from RouterViewModel to RouterActivity.onAccountsResult,
 * casting the value to AccountsResult. The activity is held for as long as the listener lives.
 */
package com.yandex.strannik.internal.ui.router;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class RouterResultListener implements ValueObserver {
    @NonNull
    private final RouterActivity activity;

    private RouterResultListener(@NonNull RouterActivity activity) {
        this.activity = activity;
    }

    public static ValueObserver create(@NonNull RouterActivity activity) {
        return new RouterResultListener(activity);
    }

    @Override
    public final void onChanged(@NonNull Object it) {
        RouterActivity.onAccountsResult(activity, (RouterViewModel.AccountsResult) it);
    }
}
