/*
 * Bridges the presenter's actions stream to the fragment. Each value delivered while the fragment
 * observes, between onResume and onPause, is cast to an AuthSdkPresenter.Action and performed with
 * the fragment as its AuthSdkView.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class AuthResultObserver implements ValueObserver {
    private final AuthSdkFragment fragment;

    private AuthResultObserver(@NonNull AuthSdkFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static ValueObserver create(@NonNull AuthSdkFragment fragment) {
        return new AuthResultObserver(fragment);
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        ((AuthSdkPresenter.Action) value).perform(fragment);
    }
}
