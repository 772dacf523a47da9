/*
 * Handles the positive button of the unknown-phone dialog built by AccountNotFoundObserver,
 * holding the track that dialog was created for.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.content.DialogInterface;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

final class AccountRetryClickListener implements DialogInterface.OnClickListener {
    private final IdentifierFragment fragment;
    private final AuthTrack account;

    private AccountRetryClickListener(IdentifierFragment fragment, AuthTrack account) {
        this.fragment = fragment;
        this.account = account;
    }

    public static DialogInterface.OnClickListener create(IdentifierFragment fragment, AuthTrack account) {
        return new AccountRetryClickListener(fragment , account);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Without a phone number on the captured track, this falls back to the step
        // DomikStepFactory builds from the fragment's current track, the same target as the
        // registration menu item; otherwise it starts phone registration with that number and the
        // UI language string.
        if (account.phoneNumber == null) {
            fragment.commonViewModel.goToStep(DomikStepFactory.createStep(fragment.currentTrack), true);
        } else {
            fragment.viewModel.startPhoneRegistration(account, account.phoneNumber,
                    fragment.getString(R.string.passport_ui_language));
        }
    }
}
