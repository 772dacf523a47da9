package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.PasswordAuthCallable;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.exception.ExternalTokenException;
import com.yandex.strannik.internal.exception.ServerErrorException;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.AuthTrack;

/**
 * Holds the coordinator, error mapper and callback used by performAuth. Each outcome goes to
 * exactly one callback method.
 */
public class DomikAuthTask extends BaseAuthViewModel {

    private static final String TAG = "a";

    final AuthCoordinator authCoordinator;

    final ErrorMapper errorHandler;

    final Callback callback;

    public DomikAuthTask(
            AuthCoordinator authCoordinator,
            ErrorMapper errorHandler,
            Callback callback) {
        this.authCoordinator = authCoordinator;
        this.errorHandler = errorHandler;
        this.callback = callback;
    }

    /**
     * Authorizes by the track's login and password on a background thread and reports the outcome to the callback.
     * The captcha answer, when given, goes with the password.
     */
    static void performAuth(DomikAuthTask task,
                            AuthTrack authTrack,
                            String captchaAnswer,
                            boolean isReload) {
        try {
            // The password goes to the track the identifier step started; the answer carries the
            // master token, the client token and the user info.
            AuthCoordinator coordinator = task.authCoordinator;
            Environment environment = authTrack.getEnvironment();
            BackendClient backendClient = coordinator.clientChooser.getUrls(environment);
            String clientId = AuthCoordinator.requireSession(coordinator.authRequest, environment).getClientId();
            AuthCoordinator.AuthResult result = coordinator.authorizeBySnapshot(environment,
                    backendClient.authLogger.trackAuthorizationResult(PasswordAuthCallable.create(backendClient,
                            authTrack.trackId, authTrack.getPassword(), captchaAnswer, clientId), "password", false),
                    AnalyticsEvents.LocalEvent.loginToAccount, null);
            // On success the progress flag is not cleared here.
            task.callback.onSuccess(authTrack, result.masterAccount, result.token);
        } catch (Exception e) {
            // Progress is hidden before any callback runs, on every failure path.
            task.loading.postValue(Boolean.FALSE);
            // A captcha is checked before the second factor. Each of them stops the flow before the
            // generic onError.
            if (e instanceof ExternalTokenException) {
                task.callback.onCaptchaRequired(authTrack, ((ExternalTokenException) e).code, isReload);
                return;
            }
            if (e instanceof ServerErrorException) {
                task.callback.onOtpRequired(authTrack);
                return;
            }
            task.callback.onError(authTrack, task.errorHandler.toAuthError(e));
        }
    }

    public final void startAuth(AuthTrack authTrack) {
        // Starts without a captcha answer, as a first try rather than a captcha reload.
        startAuth(authTrack, null, false);
    }

    public final void startAuth(final AuthTrack authTrack,
                          String captchaAnswer,
                          boolean isReload) {
        // Progress is posted before the task is queued, so it shows even if the task finishes at
        // once.
        loading.postValue(true);
        runAction(Task.runAsync(PhoneNumberRetryTask.create(
                this,
                authTrack,
                captchaAnswer,
                isReload)));
    }

    public interface Callback {
        void onError(AuthTrack authTrack,
                       AuthError error);
        void onSuccess(AuthTrack authTrack,
                      MasterAccount masterAccount,
                      Token token);

        void onOtpRequired(AuthTrack authTrack);

        void onCaptchaRequired(AuthTrack authTrack,
                               String captchaUrl,
                               boolean isReload);
    }
}
