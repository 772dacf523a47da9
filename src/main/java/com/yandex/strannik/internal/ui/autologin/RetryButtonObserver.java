/*
 * Observes showRetry and keeps the activity's errorTemporary flag and the window's texts in step
 * with it. true shows a network error message with a retry label. false shows a login error that
 * names the user's login, with a different button label.
 */
package com.yandex.strannik.internal.ui.autologin;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import com.yandex.strannik.R;

final class RetryButtonObserver implements Observer {

    private final AutoLoginRetryActivity activity;

    private RetryButtonObserver(@NonNull AutoLoginRetryActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public static Observer create(@NonNull AutoLoginRetryActivity activity) {
        return new RetryButtonObserver(activity);
    }

    @Override
    public final void onChanged(Object o) {
        // The click listener branches on this field, so writing it here makes the next click
        // follow the latest state.
        activity.errorTemporary = (boolean) o;
        if (activity.errorTemporary) {
            activity.retryButton.setText(R.string.passport_smartlock_autologin_retry_button);
            activity.messageText.setText(R.string.passport_error_network);
        } else {
            activity.retryButton.setText(R.string.passport_smartlock_autologin_login_error_button);
            activity.messageText.setText(activity.getString(R.string.passport_smartlock_autologin_login_error_text, activity.credentials.getLogin()));
        }
    }
}
