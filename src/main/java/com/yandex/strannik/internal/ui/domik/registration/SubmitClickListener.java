/*
 * Click handler for the phone screen's next button: each click goes through onNextClick, which
 * reports the press and then calls submitPhone.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import android.support.annotation.NonNull;
import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    @NonNull
    private final PhoneRegistrationFragment fragment;

    private SubmitClickListener(@NonNull PhoneRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static View.OnClickListener create(@NonNull PhoneRegistrationFragment fragment) {
        return new SubmitClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        fragment.onNextClick();
    }
}
