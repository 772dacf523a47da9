/*
 * Performs the submit started by BindPhoneNumberFragment through Task.runAsync. It asks the view
 * model's interactor to bind the phone, then posts either a fade transition to
 * BindPhoneSmsFragment, built from the returned properties, or the mapped error. Last, it clears
 * the loading flag.
 */
package com.yandex.strannik.internal.ui.bind_phone.phone_number;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.bind_phone.BindPhoneProperties;
import com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsFragment;

final class SubmitPhoneNumberRunnable implements Runnable {
    @NonNull
    private final com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel viewModel;

    @NonNull
    private final BindPhoneProperties properties;

    @NonNull
    private final String phoneNumber;

    @NonNull
    private final String language;

    private SubmitPhoneNumberRunnable(
            @NonNull com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel viewModel,
            @NonNull BindPhoneProperties properties,
            @NonNull String phoneNumber,
            @NonNull String language
    ) {
        this.viewModel = viewModel;
        this.properties = properties;
        this.phoneNumber = phoneNumber;
        this.language = language;
    }

    @NonNull
    public static Runnable create(
            @NonNull com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel viewModel,
            @NonNull BindPhoneProperties properties,
            @NonNull String phoneNumber,
            @NonNull String language
    ) {
        return new SubmitPhoneNumberRunnable(viewModel, properties, phoneNumber, language);
    }

    @Override
    public final void run() {
        try {
            // bindPhone returns new properties, and these, not the inputs, go to the SMS screen.
            // That screen reads their timestamp into deny_resend_until.
            final BindPhoneProperties newProperties = viewModel.interactor.bindPhone(
                    properties, phoneNumber, language
            );
            viewModel.messageLiveData.postValue(new ScreenTransition(
                    CheckPhoneBindingCallable.create(newProperties),
                    BindPhoneSmsFragment.FRAGMENT_TAG,
                    true,
                    ScreenTransition.TransitionType.FADE
            ));
        } catch (Exception e) {
            viewModel.resultEvents.postValue(viewModel.errorMapper.map(e));
        }
        // Runs after both branches, so loading stops on success and on any Exception. postValue
        // rather than setValue lets this be called from the task's thread.
        viewModel.loadingState.postValue(Boolean.FALSE);
    }
}
