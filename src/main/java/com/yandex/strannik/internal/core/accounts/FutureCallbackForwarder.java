/*
 * Adapts an AccountStorage.AccountListener to Android's AccountManagerCallback: when the account
 * request completes, run passes the listener and the finished future to
 * AccountHelper.forwardFutureSync.
 */
package com.yandex.strannik.internal.core.accounts;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

/**
 * Forwards the result of an {@link AccountManagerFuture} to a listener.
 */
final class FutureCallbackForwarder implements AccountManagerCallback {

    final private AccountStorage.AccountListener target;

    private FutureCallbackForwarder(AccountStorage.AccountListener target) {
        this.target = target;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static AccountManagerCallback create(AccountStorage.AccountListener target) {
        return new FutureCallbackForwarder(target);
    }

    @Override
    public final void run(AccountManagerFuture future) {
        // Unlike FutureForwardingCallback, this calls forwardFutureSync rather than forwardFuture.
        AccountHelper.forwardFutureSync(target, future);
    }
}
