/*
 * Handles the forgot-login button: it reports a FORGOT_LOGIN event for the identifier screen, then
 * goes to the forgot-login variant of the step built from the fragment's current track.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.view.View;

import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

final class ForgotLoginClickListener implements View.OnClickListener {
    private final IdentifierFragment fragment;

    private ForgotLoginClickListener(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IdentifierFragment fragment) {
        return new ForgotLoginClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.eventReporter.reportEvent(AuthFlowReporter.Screen.IDENTIFIER, AuthFlowReporter.AuthEvent.FORGOT_LOGIN);
        fragment.commonViewModel.goToStep(DomikStepFactory.createStep(fragment.currentTrack).forgotLogin(), true);
    }
}
