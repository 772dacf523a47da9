/*
 * Runs the retry login with the stored credentials and posts the outcome into the view model's
 * LiveData. It uses postValue so it can run off the main thread. Success posts the account uid,
 * while failures are reported to analytics and decide whether retry stays offered.
 */
package com.yandex.strannik.internal.ui.autologin;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.MasterAccount;

import org.json.JSONException;

import java.io.IOException;

final class ViewModelLoginRunnable implements Runnable {

    @NonNull
    private final AutoLoginRetryViewModel model;

    private ViewModelLoginRunnable(AutoLoginRetryViewModel model) {
        this.model = model;
    }

    @NonNull
    public static Runnable create(@NonNull AutoLoginRetryViewModel model) {
        return new ViewModelLoginRunnable(model);
    }

    @Override
    public final void run() {
        try {
            AutoLoginRetryViewModel model = this.model;
            MasterAccount account = model.authRepository.authorizeByTrack(
                    model.credentials.getEnvironment(),
                    model.credentials.getLogin(),
                    model.credentials.getPassword(),
                    null,
                    null,
                    "autologin");
            model.accountLiveData.postValue(account.getUid());
        } catch (IOException | JSONException e) {
            model.analytics.reportError(e.getMessage());
            model.showRetry.postValue(true);
        } catch (Exception e) {
            model.analytics.reportError(e.getMessage());
            model.showRetry.postValue(false);
        }
        // Reached after success or any caught exception, so the progress view is hidden again.
        model.loading.postValue(false);
    }
}
