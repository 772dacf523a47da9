/*
 * Submits the captcha answer: reports the button press, then starts authentication through the
 * view model's task with the current track marked with step "captcha", the typed text, and false
 * as the last argument.
 */
package com.yandex.strannik.internal.ui.domik.captcha;

import android.view.View;

import com.yandex.strannik.internal.ui.domik.AuthTrack;

final class NextClickListener implements View.OnClickListener {

    private final CaptchaFragment fragment;

    private NextClickListener(CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CaptchaFragment fragment) {
        return new NextClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.eventReporter.reportNextPressed();
        ((CaptchaViewModel) fragment.viewModel).captchaProcessor.startAuth(
                ((AuthTrack) fragment.currentTrack).withStep("captcha"),
                fragment.captchaInput.getText().toString(),
                false);
    }
}
