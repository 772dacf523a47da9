/*
 * Observes the loading LiveData and swaps the progress view with the retry layout. true shows
 * progress and hides the retry controls; false does the opposite, so exactly one of the two is
 * visible.
 */
package com.yandex.strannik.internal.ui.autologin;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.view.View;

final class ProgressVisibilityObserver implements Observer {

    @NonNull
    private final AutoLoginRetryActivity activity;

    private ProgressVisibilityObserver(@NonNull AutoLoginRetryActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public static Observer create(@NonNull AutoLoginRetryActivity activity) {
        return new ProgressVisibilityObserver(activity);
    }

    @Override
    public final void onChanged(Object o) {
        final boolean isLoading = (Boolean) o;
        activity.progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        activity.retryLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }
}
