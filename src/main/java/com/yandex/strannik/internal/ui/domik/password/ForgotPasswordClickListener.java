/*
 * Forwards a click on the forgot-password button to the static PasswordFragment handler. It holds
 * the fragment it was created for, so the handler can report the event and navigate.
 */
package com.yandex.strannik.internal.ui.domik.password;

import android.view.View;

@SuppressWarnings("PackageVisibleField")
final class ForgotPasswordClickListener implements View.OnClickListener {

    public static View.OnClickListener create(final PasswordFragment fragment) {
        return new ForgotPasswordClickListener(fragment);
    }

    private final PasswordFragment fragment;

    private ForgotPasswordClickListener(final PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PasswordFragment.onForgotPasswordClick(fragment);
    }
}
