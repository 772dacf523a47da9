/*
 * Text-change consumer for the phone field: any change makes the owning PhoneRegistrationFragment
 * hide its error, and the new value is ignored.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class PhoneChangeListener implements ResultConsumer {
    @NonNull
    private final PhoneRegistrationFragment fragment;

    PhoneChangeListener(@NonNull PhoneRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object s) {
        fragment.hideError();
    }
}
