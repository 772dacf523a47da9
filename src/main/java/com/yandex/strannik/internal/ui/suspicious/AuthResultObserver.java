/*
 * Passes each observed value, cast to MasterAccount, to SuspiciousEnterFragment.showAccountName
 * for the fragment captured at creation.
 */
package com.yandex.strannik.internal.ui.suspicious;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class AuthResultObserver implements ValueObserver {

    private final SuspiciousEnterFragment fragment;

    private AuthResultObserver(SuspiciousEnterFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(SuspiciousEnterFragment fragment) {
        return new AuthResultObserver(fragment);
    }

    @Override
    public final void onChanged(Object o) {
        // A non-null value of any other type makes this cast throw ClassCastException.
        SuspiciousEnterFragment.showAccountName(fragment, (MasterAccount) o);
    }
}
