/*
 * Drives authentication for the password screen through two interactions registered with
 * addInteraction. authInteractor checks the identifier: if it can authorize, the track moves on to
 * loginController; if only registration is possible, an account-not-found screen is posted; errors
 * go to resultEvents. loginController runs the login itself and answers through its callback.
 * Success posts the result, OTP and captcha requests post screen transitions to messageLiveData,
 * and errors go to resultEvents and the event reporter.
 */
package com.yandex.strannik.internal.ui.domik.password;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.async.AuthViewModel;
import com.yandex.strannik.internal.async.DomikAuthTask;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

import kotlin.Unit;

/**
 * ViewModel экрана ввода пароля: запускает авторизацию и обрабатывает её результаты.
 */
@SuppressWarnings("PackageVisibleField")
public final class PasswordViewModel extends BaseDomikViewModel {
    public static final Companion Companion = new Companion();
    private static final String TAG = PasswordViewModel.class.getSimpleName();

    /**
     * Package-visible so that PasswordFragment.onNextClick can start either flow directly.
     */
    final AuthViewModel authInteractor;
    final DomikAuthTask loginController;

    public PasswordViewModel(EnvironmentUrls clientChooser,
                             AuthCoordinator loginHelper,
                             EventReporter eventReporter) {
        super(eventReporter);
        // errorMapper is the field inherited from the base view model; each lambda returns
        // Unit.INSTANCE because the callback types expect functions returning Unit.
        AuthViewModel authInteractor2 = new AuthViewModel(
                clientChooser,
                loginHelper,
                errorMapper,

                /* canAuthorize */  authTrack -> {
                    onCanAuthorize(authTrack);
                    return Unit.INSTANCE;
                },

                /* canRegister */  authTrack -> {
                    onCanRegister(authTrack);
                    return Unit.INSTANCE;
                },

                /* onError */  (authTrack, error) -> {
                    onError(authTrack, error);
                    return Unit.INSTANCE;
                }
        );
        authInteractor = addInteraction(authInteractor2);

        final DomikAuthTask.Callback callbacks = new DomikAuthTask.Callback() {

            @Override
            public void onOtpRequired(final AuthTrack authTrack) {
                messageLiveData.postValue(totpMessage(authTrack));
            }

            @Override
            public void onSuccess(
                    final AuthTrack authTrack,
                    final MasterAccount masterAccount,
                    final Token token) {
                postResult(authTrack,
                        masterAccount,
                        token);
            }

            @Override
            public void onError(final AuthTrack authTrack, final AuthError errorCode) {
                // The error is posted to the screen first, then its code is reported.
                resultEvents.postValue(errorCode);
                eventReporter.reportError(errorCode.errorCode);
            }

            @Override
            public void onCaptchaRequired(final AuthTrack authTrack,
                                          final String captchaUrl,
                                          final boolean requiresInput) {
                // The captcha URL goes with the track into the posted screen transition.
                ScreenTransition message = captchaMessage(authTrack, captchaUrl);
                messageLiveData.postValue(message);
            }

        };

        // A local copy of the inherited errorMapper, handed to the login task.
        ErrorMapper errorMapper = this.errorMapper;
        loginController = addInteraction(new DomikAuthTask(
                loginHelper,
                errorMapper,
                callbacks));
    }

    /**
     * Authorization is possible, so the login task continues on the same track; this is how a
     * submit without a uid reaches loginController.
     */
    private void onCanAuthorize(AuthTrack authTrack) {
        loginController.startAuth(authTrack);
    }

    /**
     * Аккаунт не найден: показываем экран с ошибкой "account.not_found".
     */
    private void onCanRegister(AuthTrack authTrack) {
        ScreenTransition message =
                loginMessage(authTrack,
                        new AuthError("account.not_found"));
        messageLiveData.postValue(message);
    }

    /**
     * Errors from authInteractor only go to resultEvents, while login errors are also reported to
     * the event reporter.
     */
    private void onError(AuthTrack authTrack, AuthError errorCode) {
        resultEvents.postValue(errorCode);
    }

    public static final class Companion {
        private Companion() {}
    }
}
