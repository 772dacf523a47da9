/*
 * Clears the identifier screen's error on every change to the login text; the fragment wraps it in
 * an EditableTextWatcher on the login field.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class LoginInputCallback implements ResultConsumer {
    private final IdentifierFragment fragment;

    LoginInputCallback(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        fragment.hideError();
    }
}
