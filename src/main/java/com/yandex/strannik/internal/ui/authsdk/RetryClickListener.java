/*
 * Handles the retry button on the error panel by calling start on the presenter again. The current
 * state is left unchanged, so resolution repeats from the step that failed.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.support.annotation.NonNull;
import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final AuthSdkFragment fragment;

    private RetryClickListener(@NonNull AuthSdkFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static View.OnClickListener create(@NonNull AuthSdkFragment fragment) {
        return new RetryClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        ((AuthSdkPresenter) fragment.viewModel).start();
    }
}
