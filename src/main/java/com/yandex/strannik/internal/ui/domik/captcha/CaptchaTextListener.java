/*
 * Text-change consumer wired to the captcha input; any edit hides the error currently shown, and
 * the text itself is ignored.
 */
package com.yandex.strannik.internal.ui.domik.captcha;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class CaptchaTextListener implements ResultConsumer {

    private final CaptchaFragment fragment;

    CaptchaTextListener(CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object text) {
        fragment.hideError();
    }
}
