/*
 * Lifecycle observer that mirrors the login validation task's state onto the fragment's login
 * indicator. Each of the four task states maps to the indicator state of the same name, and the
 * indicator's current state is passed as the starting point of the transition.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.async.LoginValidationTask;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.widget.LoginValidationIndicator;

import android.arch.lifecycle.Observer;

final class ValidationStateObserver implements Observer {
    @NonNull
    private final LoginPasswordFragment fragment;

    private ValidationStateObserver(@NonNull LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static Observer create(@NonNull LoginPasswordFragment fragment) {
        return new ValidationStateObserver(fragment);
    }

    @Override
    public final void onChanged(Object state) {
        // A null state fails in requireNonNull before the switch, and a value of any other type
        // fails the cast.
        switch (NonNullChecks.requireNonNull((LoginValidationTask.ValidationState) state)) {
            case PROGRESS:
                fragment.loginIndicator.transitionTo(fragment.loginIndicator.state,
                        LoginValidationIndicator.ValidationState.PROGRESS);
                break;
            case VALID:
                fragment.loginIndicator.transitionTo(fragment.loginIndicator.state,
                        LoginValidationIndicator.ValidationState.VALID);
                break;
            case INVALID:
                fragment.loginIndicator.transitionTo(fragment.loginIndicator.state,
                        LoginValidationIndicator.ValidationState.INVALID);
                break;
            case INDETERMINATE:
                fragment.loginIndicator.transitionTo(fragment.loginIndicator.state,
                        LoginValidationIndicator.ValidationState.INDETERMINATE);
                break;
            // A state without a case leaves the indicator unchanged.
            default:
                break;
        }
    }
}
