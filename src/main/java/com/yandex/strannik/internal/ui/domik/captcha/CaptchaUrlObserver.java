/*
 * Reacts to each new captcha URL the view model posts when authentication asks for another
 * captcha, by starting a download of that image; null values are skipped.
 */
package com.yandex.strannik.internal.ui.domik.captcha;

import android.arch.lifecycle.Observer;

final class CaptchaUrlObserver implements Observer {

    private final CaptchaFragment fragment;

    private CaptchaUrlObserver(CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    public static Observer create(CaptchaFragment fragment) {
        return new CaptchaUrlObserver(fragment);
    }

    @Override
    public final void onChanged(Object captchaUrl) {
        if (captchaUrl != null) {
            ((CaptchaViewModel) fragment.viewModel).requestCaptcha((String) captchaUrl);
        }
    }
}
