/*
 * Failure consumer for the captcha download: logs the throwable, maps it to an AuthError set on
 * resultEvents for the fragment to show, and ends the loading state that requestCaptcha turned on.
 */
package com.yandex.strannik.internal.ui.domik.captcha;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.async2.ResultConsumer;

final class ErrorResultListener implements ResultConsumer {

    private final CaptchaViewModel model;

    private ErrorResultListener(CaptchaViewModel model) {
        this.model = model;
    }

    public static ResultConsumer create(CaptchaViewModel model) {
        return new ErrorResultListener(model);
    }

    @Override
    public final void accept(Object error) {
        Logger.error(CaptchaViewModel.TAG, "Error download captcha", (Throwable) error);
        model.resultEvents.setValue(model.errorMapper.toAuthError((Throwable) error));
        model.loadingState.postValue(false);
    }
}
