/*
 * Builds three interactions, all registered through addInteraction and all sharing the base
 * class's error mapper. They submit the phone number to resend the code, confirm the entered sms
 * code, and authenticate phonish accounts. A confirmed code either starts phonish authentication
 * or posts a username step that pops back. Resend outcomes go to the message stream, the error
 * stream or the resend-deadline stream. The resend-deadline stream is what the fragment receives
 * as result live data.
 */
package com.yandex.strannik.internal.ui.domik.sms;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.async.ConfirmSmsViewModel;
import com.yandex.strannik.internal.async.PhoneNumberViewModel;
import com.yandex.strannik.internal.async.PhonishAuthTask;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.domik.DomikResult;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;

import android.arch.lifecycle.LiveData;

/**
 * Confirms the sms code, resends it and authenticates phonish accounts.
 */

class SmsViewModel extends BaseDomikViewModel implements BaseDomikFragment.ResultProvider {

    private static final String TAG = "SmsViewModel";

    final PhoneNumberViewModel confirmCodeInteractor;

    final ConfirmSmsViewModel<DomikStepFactory> smsRequestInteractor;

    private final PhonishAuthTask smsSender;

    private final SingleEventLiveData<Long> denyResendUntilLiveData =
            new SingleEventLiveData<>();

    SmsViewModel(
            AuthCoordinator authCoordinator,
            EventReporter eventReporter,
            EnvironmentUrls environmentUrls
    ) {
        super(eventReporter);
        // On successful phonish authentication the account and token are posted as a DomikResult
        // whose first element is null.
        PhonishAuthTask.PhonishAuthCallback phonishCallback = new PhonishAuthTask.PhonishAuthCallback() {
            @Override
            public void onPhonishAuthed(MasterAccount masterAccount, Token token) {
                trackResultLiveData.postValue(new DomikResult(null, masterAccount, token));
            }
        };
        // smsSender is read inside onSmsConfirmed when that callback runs, so it must be assigned
        // by the time a code can be confirmed.
        smsSender = addInteraction(new PhonishAuthTask(authCoordinator, errorMapper, phonishCallback));
        PhoneNumberViewModel.PhoneNumberListener confirmCodeCallback = new PhoneNumberViewModel.PhoneNumberListener() {
            @Override
            public void onPhoneSubmitted(DomikStepFactory track) {
                messageLiveData.postValue(usernameMessage(track));
            }

            @Override
            public void onPhoneSubmittedWithStatus(DomikStepFactory track, AuthStatus authStatus) {
                // The checks run in order, so earlier flags win. needsConfirmation comes first,
                // then isPending, then a server message, and only when none applies is delayMillis
                // posted as the resend deadline. For example, a status with isPending true and a
                // message set produces the limit_exceeded error, not the message.
                if (authStatus.needsConfirmation) {
                    messageLiveData.postValue(usernameMessage(track).setParent(ScreenTransition.popBack()));
                } else if (authStatus.isPending) {
                    resultEvents.postValue(new AuthError("confirmation_code.limit_exceeded", (byte) 0));
                } else if (authStatus.message != null) {
                    resultEvents.postValue(new AuthError(authStatus.message, (byte) 0));
                } else {
                    denyResendUntilLiveData.postValue(authStatus.delayMillis);
                }
            }
        };
        confirmCodeInteractor = addInteraction(new PhoneNumberViewModel(environmentUrls, authCoordinator, errorMapper, confirmCodeCallback));
        ConfirmSmsViewModel.ConfirmSmsListener<DomikStepFactory> smsRequestCallback = new ConfirmSmsViewModel.ConfirmSmsListener<DomikStepFactory>() {
            @Override
            public void onSmsConfirmed(DomikStepFactory track) {
                RouterParams properties = track.properties;
                // A finished track, or a filter allowing only phonish accounts, goes straight to
                // phonish authentication. Otherwise phonish authentication runs only when full
                // registration is not suggested, the filter includes phonish accounts and the
                // track is not a login repair. For example, an unfinished login-repair track with
                // includePhonish true gets the username step instead.
                if (track.isFinished || properties.filter.getOnlyPhonish()) {
                    smsSender.authenticatePhonish(track);
                } else {
                    if (!properties.visualProperties.isSuggestFullRegistration()
                            && properties.filter.getIncludePhonish() && !track.isLoginRepair) {
                        smsSender.authenticatePhonish(track);
                    } else {
                        messageLiveData.postValue(usernameMessage(track).setParent(ScreenTransition.popBack()));
                    }
                }
            }
        };
        smsRequestInteractor = addInteraction(new ConfirmSmsViewModel<>(environmentUrls, errorMapper, smsRequestCallback));
    }

    @Override
    public LiveData<Long> getResultLiveData() {
        return denyResendUntilLiveData;
    }
}
