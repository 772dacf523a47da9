/*
 * Holds the PhoneBindingInteractor for the phone-number step. SubmitPhoneNumberRunnable reads the
 * interactor from here and posts transitions, errors and loading state into the live data
 * inherited from BaseDomikViewModel.
 */
package com.yandex.strannik.internal.ui.bind_phone.phone_number;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.bind_phone.PhoneBindingInteractor;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

class BindPhoneNumberViewModel extends BaseDomikViewModel {
    @NonNull
    private static final String TAG = BindPhoneNumberViewModel.class.getSimpleName();

    @NonNull
    final PhoneBindingInteractor interactor;

    BindPhoneNumberViewModel(@NonNull EventReporter eventReporter,
                             @NonNull PhoneBindingInteractor interactor) {
        super(eventReporter);
        this.interactor = interactor;
    }
}
