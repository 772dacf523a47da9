/*
 * Verifies the SMS code on the task's thread by committing the phone binding through the backend
 * client for the properties' environment, using the master token, track id and code. On success it
 * posts the phone number to smsCodeResult. Any Throwable is mapped, posted to resultEvents and
 * logged. Loading is turned off in both cases.
 */
package com.yandex.strannik.internal.ui.bind_phone.sms;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.exception.BackendErrorException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.ui.bind_phone.BindPhoneProperties;
import com.yandex.strannik.internal.ui.bind_phone.PhoneBindingInteractor;

final class VerifySmsCodeRunnable implements Runnable {
    @NonNull
    private final com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel viewModel;

    @NonNull
    private final BindPhoneProperties properties;

    @NonNull
    private final String code;

    private VerifySmsCodeRunnable(
            @NonNull com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel viewModel,
            @NonNull BindPhoneProperties properties,
            @NonNull String code) {
        this.viewModel = viewModel;
        this.properties = properties;
        this.code = code;
    }

    @NonNull
    public static Runnable create(
            @NonNull com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel viewModel,
            @NonNull BindPhoneProperties properties,
            @NonNull String code) {
        return new VerifySmsCodeRunnable(viewModel, properties, code);
    }

    @Override
    public final void run() {
        try {
            PhoneBindingInteractor interactor = viewModel.interactor;
            try {
                BackendClient backendClient = interactor.clientChooser.getBackendClient(properties.getEnvironment());
                MasterToken masterToken = properties.masterToken;
                // A missing master token becomes a NullPointerException, which the outer catch
                // maps and posts like any other error, without calling the backend.
                if (masterToken == null) {
                    throw new NullPointerException();
                }
                backendClient.commitPhoneBind(masterToken, properties.getTrackId(), code);
            } catch (InvalidTokenException e) {
                // The stored token was rejected: invalidate it for the account before reporting the error
                MasterAccount masterAccount = interactor.accountsRetriever.getAccountsProvider().getAccountByUid(properties.properties.uid);
                // The account is looked up by uid. When none is found there is no token to
                // invalidate, and only the error is reported.
                if (masterAccount != null) {
                    interactor.accountsUpdater.invalidateToken(masterAccount);
                }
                // After the outer catch maps it, this error carries the code that
                // BindPhoneSmsFragment.handleError sends to onAccountInvalid.
                throw new BackendErrorException("oauth_token.invalid");
            }
            // Reached only if commitPhoneBind returned normally.
            viewModel.smsCodeResult.postValue(properties.phoneNumber);
        } catch (Throwable t) {
            viewModel.resultEvents.postValue(viewModel.errorMapper.map(t));
            Logger.error(com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel.TAG, "Verify sms error:", t);
        }
        viewModel.loadingState.postValue(Boolean.FALSE);
    }
}
