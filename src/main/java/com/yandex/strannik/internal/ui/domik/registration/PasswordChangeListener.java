/*
 * Text-change consumer for the password field: any change makes the owning LoginPasswordFragment
 * hide its error, and the new value is ignored.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class PasswordChangeListener implements ResultConsumer {
    @NonNull
    private final LoginPasswordFragment fragment;

    PasswordChangeListener(@NonNull LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object s) {
        fragment.hideError();
    }
}
