/*
 * Text-change consumer for the login field: every change, whatever its new value, makes the owning
 * LoginPasswordFragment hide its error message.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class LoginChangeListener implements ResultConsumer {
    @NonNull
    private final LoginPasswordFragment fragment;

    LoginChangeListener(@NonNull LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object s) {
        fragment.hideError();
    }
}
