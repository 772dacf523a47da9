/*
 * Forwards each account emitted by an observed value to AccountSelectorFragment.onAccountSelected,
 * holding only the fragment reference.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class AccountSelectedObserver implements ValueObserver<MasterAccount> {

    private final AccountSelectorFragment fragment;

    private AccountSelectedObserver(AccountSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(AccountSelectorFragment fragment) {
        return new AccountSelectedObserver(fragment);
    }

    @Override
    public final void onChanged(MasterAccount masterAccount) {
        // The account is passed as received, with no null check here.
        AccountSelectorFragment.onAccountSelected(fragment, masterAccount);
    }
}
