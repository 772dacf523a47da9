/*
 * When run, makes the presenter resolve its current state through AuthSdkPresenter.resolveState;
 * it holds nothing but the presenter reference.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.support.annotation.NonNull;

final class PresenterRunnable implements Runnable {
    private final AuthSdkPresenter presenter;

    private PresenterRunnable(@NonNull AuthSdkPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    public static Runnable create(@NonNull AuthSdkPresenter presenter) {
        return new PresenterRunnable(presenter);
    }

    @Override
    public final void run() {
        AuthSdkPresenter.resolveState(presenter);
    }
}
