/*
 * Holds the state of the auto-login retry window as LiveData. It tracks whether a retry of the
 * same credentials is offered, whether a login is running, and the uid of a successful login,
 * delivered as a single event. It also keeps the credentials and collaborators that the background
 * login runnable reads.
 */
package com.yandex.strannik.internal.ui.autologin;

import android.arch.lifecycle.MutableLiveData;

import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.Uid;

public class AutoLoginRetryViewModel extends BaseViewModel {

    final MutableLiveData<Boolean> showRetry = new MutableLiveData<>();

    final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    final SingleEventLiveData<Uid> accountLiveData = new SingleEventLiveData<>();

    final AuthCoordinator authRepository;

    final EventReporter analytics;

    final UserCredentials credentials;

    AutoLoginRetryViewModel(AuthCoordinator authRepository,
                            UserCredentials credentials,
                            boolean errorTemporary,
                            EventReporter analytics) {
        this.authRepository = authRepository;
        this.credentials = credentials;
        this.analytics = analytics;
        // setValue needs the main thread, so the model must be built there, as the activity's
        // onCreate does. loading starts false, and showRetry starts with the caller's
        // errorTemporary flag.
        this.loading.setValue(false);
        this.showRetry.setValue(errorTemporary);
    }
}
