/*
 * Adapts an AccountStorage.AccountListener to Android's AccountManagerCallback: when the account
 * request completes, run passes the listener and the finished future to
 * AccountHelper.forwardFuture.
 */
package com.yandex.strannik.internal.core.accounts;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

/**
 * Forwards the result of an {@link AccountManagerFuture} to a listener.
 */
final class FutureForwardingCallback implements AccountManagerCallback {

    private final AccountStorage.AccountListener target;

    private FutureForwardingCallback(AccountStorage.AccountListener target) {
        this.target = target;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static AccountManagerCallback create(AccountStorage.AccountListener target) {
        return new FutureForwardingCallback(target);
    }

    @Override
    public final void run(AccountManagerFuture future) {
        // Unlike FutureCallbackForwarder, this calls forwardFuture rather than forwardFutureSync.
        AccountHelper.forwardFuture(target, future);
    }
}
