/*
 * Decides what the user sees when an account lookup finds no match, reacting to each track posted
 * on the identifier view model's authTrackData, which the identifier fragment observes. If the
 * track has no phone number, it shows a login-not-found error. If it has one and phonish accounts
 * are allowed, it either starts phone registration straight away or first asks through a dialog,
 * depending on the visual properties. In any other case it shows a phone-not-found error.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import com.yandex.strannik.R;
import android.support.v7.app.AlertDialog;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.binding.ValueObserver;
import com.yandex.strannik.internal.ui.domik.AuthTrack;

final class AccountNotFoundObserver implements ValueObserver {
    private final IdentifierFragment fragment;

    private AccountNotFoundObserver(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(IdentifierFragment fragment) {
        return new AccountNotFoundObserver(fragment);
    }

    @Override
    public final void onChanged(Object value) {
        AuthTrack account = (AuthTrack) value;
        // A null phone number means the identifier was not taken as a phone, so the error key
        // names the login.
        if (account.phoneNumber == null) {
            fragment.showError(new AuthError("fake.account.not_found.login"));
        } else if (account.properties.filter.getIncludePhonish()) {
            if (account.properties.visualProperties.isAutoStartRegistration()) {
                fragment.viewModel.startPhoneRegistration(account, account.phoneNumber,
                         fragment.getString(R.string.passport_ui_language));
            } else {
                // The dialog is passed to the fragment's trackDialog rather than shown here; its
                // positive button goes to AccountRetryClickListener with this same track, and the
                // negative button only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle(account.phoneNumber);
                builder.setMessage(R.string.passport_phone_unknown_text);
                builder.setPositiveButton(R.string.passport_auth_reg_button,
                        AccountRetryClickListener.create(fragment, account));
                builder.setNegativeButton(R.string.passport_reg_cancel, null);
                fragment.trackDialog(builder.create());
            }
        } else {
            fragment.showError(new AuthError("fake.account.not_found.phone"));
        }
    }
}
