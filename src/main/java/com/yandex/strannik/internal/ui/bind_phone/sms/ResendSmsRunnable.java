/*
 * Resends the SMS by repeating the bind-phone request for the number already held in properties.
 * It then posts the returned timestamp to resendAvailableAt, or logs and posts the mapped error.
 * Loading is cleared afterwards in every case, because Throwable is caught.
 */
package com.yandex.strannik.internal.ui.bind_phone.sms;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.ui.bind_phone.BindPhoneProperties;

final class ResendSmsRunnable implements Runnable {
    @NonNull
    private final BindPhoneSmsViewModel viewModel;

    @NonNull
    private final BindPhoneProperties properties;

    @NonNull
    private final String language;

    private ResendSmsRunnable(
            @NonNull BindPhoneSmsViewModel viewModel,
            @NonNull BindPhoneProperties properties,
            @NonNull String language) {
        this.viewModel = viewModel;
        this.properties = properties;
        this.language = language;
    }

    @NonNull
    public static Runnable create(
            @NonNull com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel viewModel,
            @NonNull BindPhoneProperties properties,
            @NonNull String language) {
        return new ResendSmsRunnable(viewModel, properties, language);
    }

    @Override
    public final void run() {
        try {
            BindPhoneProperties smsAttemptResult = viewModel.interactor.bindPhone(
                    properties, properties.getPhoneNumber(), language
            );
            // Only the timestamp of the returned properties is used. The fragment's properties are
            // not replaced, so a later resend starts from the same input properties.
            viewModel.resendAvailableAt.postValue(smsAttemptResult.timestamp);
        } catch (Throwable t) {
            Logger.error(com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel.TAG, "Resend sms error:", t);
            viewModel.resultEvents.postValue(viewModel.errorMapper.map(t));
        }
        viewModel.loadingState.postValue(Boolean.FALSE);
    }
}
