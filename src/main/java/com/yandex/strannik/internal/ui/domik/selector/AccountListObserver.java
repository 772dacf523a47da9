package com.yandex.strannik.internal.ui.domik.selector;

import java.util.List;

import unnamed.s;

/**
 * Untyped observer. The value is cast to List, so it must carry the account list.
 */
final class AccountListObserver implements s {

    private final AccountSelectorFragment fragment;

    private AccountListObserver(AccountSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public static s create(AccountSelectorFragment fragment) {
        return new AccountListObserver(fragment);
    }

    @Override
    public final void onChanged(Object accounts) {
        AccountSelectorFragment.updateAccounts(fragment, (List) accounts);
    }
}
