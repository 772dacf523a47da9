/*
 * Bridges a LiveData holding the account list to the fragment: each new value is passed to
 * AccountSelectorFragment.updateAccounts.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import java.util.List;

import android.arch.lifecycle.Observer;

final class AccountListObserver implements Observer {

    private final AccountSelectorFragment fragment;

    private AccountListObserver(AccountSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public static Observer create(AccountSelectorFragment fragment) {
        return new AccountListObserver(fragment);
    }

    @Override
    public final void onChanged(Object accounts) {
        // The value arrives untyped and is cast to a raw List, so the observed LiveData must hold
        // a List or this throws ClassCastException.
        AccountSelectorFragment.updateAccounts(fragment, (List) accounts);
    }
}
