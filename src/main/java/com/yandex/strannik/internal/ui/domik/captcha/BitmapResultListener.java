/*
 * Success consumer for the captcha download started in requestCaptcha: stores the loaded bitmap in
 * the view model's captchaBitmap LiveData, which BitmapObserver shows, and ends the loading state.
 */
package com.yandex.strannik.internal.ui.domik.captcha;

import android.graphics.Bitmap;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class BitmapResultListener implements ResultConsumer {

    private final CaptchaViewModel model;

    private BitmapResultListener(CaptchaViewModel model) {
        this.model = model;
    }

    public static ResultConsumer create(CaptchaViewModel model) {
        return new BitmapResultListener(model);
    }

    @Override
    public final void accept(Object captcha) {
        model.captchaBitmap.setValue((Bitmap) captcha);
        model.loadingState.postValue(false);
    }
}
