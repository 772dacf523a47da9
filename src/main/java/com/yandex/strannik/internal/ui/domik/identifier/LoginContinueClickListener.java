/*
 * Handles the continue button: it reports the press, reads the typed login, and takes one of three
 * paths through the view model's authHelper, or shows a "login.empty" error when the field is
 * blank.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.text.TextUtils;
import android.view.View;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.async.AuthViewModel;
import com.yandex.strannik.internal.support.PhoneValidator;
import com.yandex.strannik.internal.support.StringUtils;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.domik.AuthTrack;

final class LoginContinueClickListener implements View.OnClickListener {
    private final IdentifierFragment fragmentRef;

    private LoginContinueClickListener(IdentifierFragment fragment) {
        this.fragmentRef = fragment;
    }

    public static View.OnClickListener create(IdentifierFragment fragment) {
        return new LoginContinueClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragmentRef.eventReporter.reportNextPressed();
        String login = fragmentRef.editLogin.getText().toString();

        if (!StringUtils.isBlank(login)) {
            // If the login is unchanged, for example one filled in from Smart Lock, the current
            // track is reused so its password is kept; when a password is present, the track is
            // tagged with source "Smartlock".
            if (TextUtils.equals(login, fragmentRef.currentTrack.login)) {
                AuthTrack track = fragmentRef.currentTrack.password != null
                        ? fragmentRef.currentTrack.withSource("Smartlock")
                        : fragmentRef.currentTrack;
                fragmentRef.viewModel.authHelper.startAuthFlow(track,
                        fragmentRef.getString(R.string.passport_ui_language));
            } else if (PhoneValidator.isPhoneNumber(login)) {
                // For phone-like input, a fresh track built from the properties is copied field by
                // field, with the typed text added after login and password, and the login flow is
                // started rather than the auth flow.
                AuthViewModel authHelper = fragmentRef.viewModel.authHelper;
                AuthTrack track = AuthTrack.fromProperties(fragmentRef.currentTrack.properties);
                authHelper.startLoginFlow(new AuthTrack(track.properties, track.source, track.login,
                                track.password, login, track.trackId, track.uid, track.accountType),
                        fragmentRef.getString(R.string.passport_ui_language));
            } else {
                // Any other input becomes the login of a fresh track, so a password or source from
                // the previous track is dropped.
                fragmentRef.viewModel.authHelper.startAuthFlow(
                        AuthTrack.fromProperties(fragmentRef.currentTrack.properties).withLogin(login),
                        fragmentRef.getString(R.string.passport_ui_language));
            }
        } else {
            fragmentRef.showError(new AuthError("login.empty"));
        }
    }
}
