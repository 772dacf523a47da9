/*
 * Drives the relogin step. It wraps one auth task and maps the task's three outcomes onto screen
 * transitions posted on messageLiveData. If authorization is possible, it goes to the password
 * screen. If only registration is possible, or an error occurs, it goes back to login with an
 * error.
 */
package com.yandex.strannik.internal.ui.domik.relogin;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.async.AuthViewModel;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.base.PasswordFlagCallable;
import com.yandex.strannik.internal.ui.domik.password.PasswordFragment;

import kotlin.Unit;

public final class ReloginViewModel extends BaseDomikViewModel {
    @NonNull
    final AuthViewModel reloginController;
    /**
     * Passed on to the password screen when authorization is possible.
     */
    private final boolean accountChangingAllowed;

    @SuppressWarnings("WeakerAccess")
    public ReloginViewModel(@NonNull EnvironmentUrls clientChooser,
                            @NonNull AuthCoordinator loginHelper,
                            @NonNull EventReporter eventReporter,
                            boolean accountChangingAllowed) {
        super(eventReporter);
        this.accountChangingAllowed = accountChangingAllowed;
        // Each lambda returns Unit.INSTANCE because the auth task's callbacks are Kotlin function
        // types, which must return Unit when written in Java.
        reloginController = addInteraction(
                new AuthViewModel(
                        clientChooser,
                        loginHelper,
                        errorMapper,
                        authTrack -> {
                            onCanAuthorize(authTrack);
                            return Unit.INSTANCE;
                        },
                        authTrack -> {
                            onCanRegister(authTrack);
                            return Unit.INSTANCE;
                        },
                        (authTrack, error) -> {
                            onError(authTrack, error);
                            return Unit.INSTANCE;
                        }
                )
        );
    }

    void onCanAuthorize(@NonNull AuthTrack authTrack) {
        // Loading is cleared before the transition so the progress state does not carry over.
        loadingState.postValue(false);
        messageLiveData.postValue(new ScreenTransition(
                PasswordFlagCallable.create(authTrack, accountChangingAllowed),
                PasswordFragment.TAG,
                false
        ));
    }

    void onCanRegister(@NonNull AuthTrack authTrack) {
        // Relogin never registers; an account that can only be registered becomes a login error
        // with code account.not_found.
        ScreenTransition message = loginMessage(authTrack, new AuthError(
                "account.not_found"));
        messageLiveData.postValue(message);
    }

    void onError(@NonNull AuthTrack authTrack, @NonNull AuthError error) {
        // Returns to login, showing the error the auth task reported.
        messageLiveData.postValue(loginMessage(authTrack, error));
    }
}
