/*
 * Password creation screen of the registration flow, built on the shared login-and-password form.
 * On submit it puts the entered login and password on the current track and hands that track to
 * the view model's registration task. The view model it builds implements the form's
 * ViewModelSource interface.
 */
package com.yandex.strannik.internal.ui.domik.password_creation;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.registration.LoginPasswordFragment;

public class PasswordCreationFragment extends LoginPasswordFragment<PasswordCreationViewModel, DomikStepFactory> {

    public static final String TAG = PasswordCreationFragment.class.getCanonicalName();

    /**
     * Delegates construction to the inherited createFragment, passing it the constructor reference
     * and the step factory it was given.
     */
    public static PasswordCreationFragment newInstance(@NonNull DomikStepFactory currentStatus) {
        return createFragment(currentStatus, PasswordCreationFragment::new);
    }

    @Override
    public void submit(@NonNull String login, @NonNull String password) {
        // Registration runs on the view model's passwordCreationHelper task, and that task's
        // callback posts the outcome.
        PasswordCreationViewModel viewModel = this.viewModel;
        viewModel.passwordCreationHelper.register(
                currentTrack.withLogin(login).withPassword(password)
        );
    }

    @Override
    public AuthFlowReporter.Screen getCurrentStatus() {
        // Screen identifier reported to the auth flow analytics.
        return AuthFlowReporter.Screen.PASSWORD_CREATION;
    }

    @NonNull
    @Override
    public PasswordCreationViewModel createViewModel(@NonNull AppComponent component) {
        // The three components go, in this order, into the constructor's helper, eventReporter and
        // urls parameters.
        return new PasswordCreationViewModel(component.getNetworkStatus(),
                component.getCredentialsManager(),
                component.getFilterApi());
    }
}
