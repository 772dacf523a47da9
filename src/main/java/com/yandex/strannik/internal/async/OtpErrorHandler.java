/*
 * Receives the failure of the OTP authorization task that OtpViewModel.requestOtp subscribes to
 * and turns it into an AuthError for the listener.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.exception.ExternalTokenException;
import com.yandex.strannik.internal.async2.ResultConsumer;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.domik.AuthTrack;

final class OtpErrorHandler implements ResultConsumer {

    private final OtpViewModel viewModel;
    private final AuthTrack track;

    OtpErrorHandler(OtpViewModel viewModel, AuthTrack track) {
        this.viewModel = viewModel;
        this.track = track;
    }

    @Override
    public final void accept(Object object) {
        Throwable throwable = (Throwable) object;
        AuthError authError;
        // ExternalTokenException gets a fixed error code with the exception attached instead of
        // going through ErrorMapper, and everything else is mapped. In both cases loading is
        // cleared before onOtpError.
        if (throwable instanceof ExternalTokenException) {
            authError = new AuthError("fake.rfc_otp.captcha.required", throwable);
        } else {
            authError = viewModel.errors.map(throwable);
        }
        viewModel.loading.postValue(false);
        viewModel.listener.onOtpError(authError);
    }
}
