/*
 * Focus listener for the login field that relabels the fragment's next button, with one label
 * while the login has focus and another once focus leaves it.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import android.support.annotation.NonNull;
import android.view.View;

final class LoginFocusListener implements View.OnFocusChangeListener {
    @NonNull
    private final LoginPasswordFragment fragment;

    private LoginFocusListener(@NonNull LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static View.OnFocusChangeListener create(@NonNull LoginPasswordFragment fragment) {
        // The constructor is private, so instances come from this factory.
        return new LoginFocusListener(fragment);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        fragment.updateNextButtonText(hasFocus);
    }
}
