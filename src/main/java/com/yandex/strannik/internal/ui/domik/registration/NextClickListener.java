/*
 * Click handler for the login/password next button. A click while the login field has focus only
 * moves focus to the password. Otherwise both fields are read and trimmed, the press is reported,
 * and the values go to the fragment's submit.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import android.support.annotation.NonNull;
import android.view.View;

final class NextClickListener implements View.OnClickListener {
    @NonNull
    private final LoginPasswordFragment fragment;

    private NextClickListener(@NonNull LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static View.OnClickListener create(@NonNull LoginPasswordFragment fragment) {
        return new NextClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        if (fragment.loginInput.isFocused()) {
            fragment.passwordInput.requestFocus();
        } else {
            // For example, " user " becomes "user"; the password is trimmed at both ends as well.
            String loginValue = fragment.loginInput.getText().toString().trim();
            String passwordValue = fragment.passwordInput.getText().toString().trim();
            fragment.reporter.reportNextPressed();
            fragment.submit(loginValue, passwordValue);
        }
    }
}
