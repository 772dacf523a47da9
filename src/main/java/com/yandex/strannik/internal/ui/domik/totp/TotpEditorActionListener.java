/*
 * Submits the TOTP form when the soft keyboard's Done action fires by calling TotpFragment.submit,
 * the same path the next button uses.
 */
package com.yandex.strannik.internal.ui.domik.totp;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class TotpEditorActionListener implements TextView.OnEditorActionListener {
    @NonNull
    private final TotpFragment fragment;

    private TotpEditorActionListener(@NonNull TotpFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(@NonNull TotpFragment fragment) {
        return new TotpEditorActionListener(fragment);
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is consumed. Any other action id returns false, so the system
        // applies its default handling for it.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submit();
            handled = true;
        }
        return handled;
    }
}
