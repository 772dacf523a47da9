/*
 * View model for the phone number step. It wraps an async helper that has the same simple name,
 * which is why that helper's type is fully qualified. A listener turns each submission outcome
 * into a navigation message posted on messageLiveData.
 */
package com.yandex.strannik.internal.ui.domik.phone_number;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

class PhoneNumberViewModel extends BaseDomikViewModel {
    @NonNull
    public final com.yandex.strannik.internal.async.PhoneNumberViewModel phoneNumberHelper;

    @SuppressWarnings({"CodeBlock2Expr", "WeakerAccess"})
    PhoneNumberViewModel(@NonNull AuthCoordinator helper,
                         @NonNull EventReporter eventReporter,
                         @NonNull EnvironmentUrls urls) {
        super(eventReporter);
        // Created before the helper because the helper takes it as a constructor argument.
        com.yandex.strannik.internal.async.PhoneNumberViewModel.PhoneNumberListener listener = new com.yandex.strannik.internal.async.PhoneNumberViewModel.PhoneNumberListener() {
            @Override
            public void onPhoneSubmitted(@NonNull DomikStepFactory factory) {
                // Outcome without an auth status: posts the username step message; postValue
                // allows the call from a background thread.
                messageLiveData.postValue(usernameMessage(factory));
            }

            @Override
            public void onPhoneSubmittedWithStatus(@NonNull DomikStepFactory factory, @NonNull AuthStatus authStatus) {
                // Outcome carrying an auth status: posts the SMS step message built from that
                // status.
                messageLiveData.postValue(smsMessage(factory, authStatus));
            }
        };

        phoneNumberHelper = new com.yandex.strannik.internal.async.PhoneNumberViewModel(urls, helper, errorMapper, listener);
        // The return value is ignored because the field is already assigned.
        addInteraction(phoneNumberHelper);
    }
}
