/*
 * Applies a Smart Lock outcome to the identifier screen each time smartLockResultLiveData fires.
 * It re-enables the login field, fills the field and replaces the fragment's current track when
 * credentials came back, and in every case hides the progress bar, shows the content and turns the
 * options menu back on.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.view.View;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class SmartLockResultObserver implements ValueObserver {
    private final IdentifierFragment fragment;

    private SmartLockResultObserver(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(IdentifierFragment fragment) {
        return new SmartLockResultObserver(fragment);
    }

    @Override
    public final void onChanged(Object value) {
        SmartLockFragment.SmartLockResult smartLockResult = (SmartLockFragment.SmartLockResult) value;
        // Включаем ввод
        fragment.editLogin.setFocusable(true);
        fragment.editLogin.setFocusableInTouchMode(true);
        fragment.editLogin.setEnabled(true);
        if (smartLockResult.account != null) {
            // The track from SmartLockFragment, carrying login and password, becomes the current
            // track, so LoginContinueClickListener later sees an unchanged login and reuses it
            // with the password.
            fragment.currentTrack = smartLockResult.account;
            // и значение ставим
            fragment.editLogin.setText(smartLockResult.account.login);
            fragment.editLogin.setSelection(fragment.editLogin.length());

            // Only a result marked fromSmartLock starts auth automatically; otherwise the user
            // presses continue.
            if (smartLockResult.fromSmartLock) {
                fragment.viewModel.authHelper.startAuthFlow(fragment.currentTrack,
                        fragment.getString(R.string.passport_ui_language));
            }
        } else {

            // With no credentials, the field is focused and the keyboard shown under the same rule
            // as elsewhere in the fragment.
            if (fragment.shouldShowKeyboard()) {
                IdentifierFragment.focusAndShowKeyboard(fragment.editLogin);
            }
        }
        fragment.progressBar2.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.setHasOptionsMenu(true);
    }
}
