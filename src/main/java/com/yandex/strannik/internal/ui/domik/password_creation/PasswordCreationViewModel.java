/*
 * View model for password creation. It registers two interactions with the base view model: a
 * login validation task and a registration task. When registration completes, the result is posted
 * through the base class.
 */
package com.yandex.strannik.internal.ui.domik.password_creation;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.async.LoginValidationTask;
import com.yandex.strannik.internal.async.RegistrationTask;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.registration.LoginPasswordFragment;

/**
 * Holds the two tasks of the password creation screen: login validation, which the credentials
 * fragment reaches through getViewModel, and registration, which the fragment calls
 * directly.
 */
class PasswordCreationViewModel extends BaseDomikViewModel implements LoginPasswordFragment.ViewModelSource {
    /**
     * Private, so other classes reach it only through getViewModel.
     */
    @NonNull
    private final LoginValidationTask passwordCreator;
    /**
     * Package-private so the fragment in this package can call register on it directly.
     */
    @NonNull
    final RegistrationTask passwordCreationHelper;

    @SuppressWarnings({"WeakerAccess", "unchecked", "CodeBlock2Expr"})
    PasswordCreationViewModel(@NonNull AuthCoordinator helper,
                              @NonNull EventReporter eventReporter,
                              @NonNull EnvironmentUrls urls) {
        super(eventReporter);
        // addInteraction returns the task it registers, so the same instance is both tracked by
        // the base class and kept here.
        passwordCreator = addInteraction(new LoginValidationTask(urls));
        // Forwards the step factory, account and token to postResult unchanged.
        RegistrationTask.RegistrationCallback registrationCallback = (stepFactory, masterAccount, token) -> {
            postResult(stepFactory, masterAccount, token);
        };
        // errorMapper is inherited from the base view model and is used here only after super has
        // run.
        passwordCreationHelper = addInteraction(new RegistrationTask(helper, errorMapper, registrationCallback));
    }

    @NonNull
    @Override
    public LoginValidationTask getViewModel() {
        return passwordCreator;
    }
}
