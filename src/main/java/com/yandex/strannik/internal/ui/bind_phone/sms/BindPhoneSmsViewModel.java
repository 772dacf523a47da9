/*
 * Holds the interactor and two event streams for the SMS step. resendAvailableAt receives the new
 * timestamp from ResendSmsRunnable, and smsCodeResult receives the phone number after
 * VerifySmsCodeRunnable commits the code. getCodeStatus hands resendAvailableAt to BaseSmsFragment
 * through CodeStatusProvider, and TAG is used by both runnables for logging.
 */
package com.yandex.strannik.internal.ui.bind_phone.sms;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.bind_phone.PhoneBindingInteractor;
import com.yandex.strannik.internal.ui.domik.common.BaseSmsFragment;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

import unnamed.r;

class BindPhoneSmsViewModel extends BaseDomikViewModel implements BaseSmsFragment.CodeStatusProvider {
    @NonNull
    static final String TAG = BindPhoneSmsViewModel.class.getSimpleName();

    @NonNull
    final SingleEventLiveData<Long> resendAvailableAt = new SingleEventLiveData<Long>();

    @NonNull
    final SingleEventLiveData<String> smsCodeResult = new SingleEventLiveData<String>();

    @NonNull
    final PhoneBindingInteractor interactor;

    BindPhoneSmsViewModel(@NonNull EventReporter eventReporter,
                          @NonNull PhoneBindingInteractor interactor) {
        super(eventReporter);
        this.interactor = interactor;
    }

    @Override
    public final r getCodeStatus() {
        return resendAvailableAt;
    }
}
