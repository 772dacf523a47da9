/*
 * Receives text-change notifications for the password field and, whatever value is passed, clears
 * the error shown on the password fragment.
 */
package com.yandex.strannik.internal.ui.domik.password;

import com.yandex.strannik.internal.async2.ResultConsumer;

@SuppressWarnings("PackageVisibleField")
final class TextChangeListener implements ResultConsumer {

    private final PasswordFragment fragment;

    TextChangeListener(final PasswordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        fragment.hideError();
    }
}
