package com.yandex.strannik.internal.ui.domik.phone_number;

import android.support.annotation.NonNull;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.registration.PhoneRegistrationFragment;

/**
 * The registration's phone number step: the typed number goes to the phone number view model,
 * which opens the SMS step or the name step.
 */
public class PhoneNumberFragment extends PhoneRegistrationFragment<PhoneNumberViewModel, DomikStepFactory> {

    public static final String FRAGMENT_TAG = PhoneNumberFragment.class.getCanonicalName();

    @NonNull
    public static PhoneNumberFragment newInstance(@NonNull DomikStepFactory stepFactory) {
        return createFragment(stepFactory, PhoneNumberFragment::new);
    }

    @NonNull
    @Override
    public PhoneNumberViewModel createViewModel(@NonNull AppComponent component) {
        return new PhoneNumberViewModel(component.getNetworkStatus(), component.getEventReporter(),
                component.getFilterApi());
    }

    @NonNull
    @Override
    public AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.PHONE_ENTRY;
    }

    @Override
    protected void submitPhone() {
        viewModel.phoneNumberHelper.submitPhoneNumber(currentTrack, phoneInput.getText().toString(),
                getString(R.string.passport_ui_language));
    }
}
