/*
 * Handles the captcha reload button by restarting authentication on the current track with a null
 * answer and true as the last argument, unlike NextClickListener, which sends the typed text and
 * false.
 */
package com.yandex.strannik.internal.ui.domik.captcha;

import android.view.View;

import com.yandex.strannik.internal.ui.domik.AuthTrack;

final class ReloadClickListener implements View.OnClickListener {

    private final CaptchaFragment fragment;

    private ReloadClickListener(CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CaptchaFragment fragment) {
        return new ReloadClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        ((CaptchaViewModel) fragment.viewModel).captchaProcessor.startAuth((AuthTrack) fragment.currentTrack, null, true);
    }
}
