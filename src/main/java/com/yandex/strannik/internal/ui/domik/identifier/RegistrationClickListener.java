/*
 * Handles the phone button among the social buttons by opening the step DomikStepFactory builds
 * from the current track, the same target as the registration menu item but without reporting an
 * event.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.view.View;

import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

final class RegistrationClickListener implements View.OnClickListener {
    private final IdentifierFragment fragment;

    private RegistrationClickListener(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IdentifierFragment fragment) {
        return new RegistrationClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.commonViewModel.goToStep(DomikStepFactory.createStep(fragment.currentTrack), true);
    }
}
