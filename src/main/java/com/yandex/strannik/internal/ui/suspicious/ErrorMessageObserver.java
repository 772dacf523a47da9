/*
 * Passes each observed value, cast to String, to SuspiciousEnterFragment.openPasswordPage for the
 * fragment captured at creation, so every change of the bound value opens the password page.
 */
package com.yandex.strannik.internal.ui.suspicious;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class ErrorMessageObserver implements ValueObserver {

    private final SuspiciousEnterFragment fragment;

    private ErrorMessageObserver(SuspiciousEnterFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(SuspiciousEnterFragment fragment) {
        return new ErrorMessageObserver(fragment);
    }

    @Override
    public final void onChanged(Object o) {
        SuspiciousEnterFragment.openPasswordPage(fragment, (String) o);
    }
}
