package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.ClientCredentials;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.BackendRequests;
import com.yandex.strannik.internal.api.exception.OtpRequiredException;
import com.yandex.strannik.internal.api.exception.PhoneConfirmationRequiredException;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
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
     */
    static void performAuth(DomikAuthTask task,
                            AuthTrack authTrack,
                            String masterTokenValue,
                            boolean isRemembered) {
        try {
            AuthCoordinator authCoordinator = task.authCoordinator;
            Environment environment = authTrack.getEnvironment();
            String login = authTrack.getLogin();
            String password = authTrack.getPassword();
            String trackId = authTrack.trackId;
            boolean isStrict = authTrack.properties.isStrict;
            // The client credentials and the backend client both depend on the track's
            // environment, so they are resolved per call.
            ClientCredentials clientCredentials = AuthCoordinator.getClientCredentials(authCoordinator.properties, environment);
            BackendClient backendClient = authCoordinator.clientChooser.getUrls(environment);
            String clientId = clientCredentials.getClientId();
            // The password request, parsing of the master-token response and adding the account
            // run in one expression. Any failure in them goes to the catch block below.
            AuthCoordinator.Result result = authCoordinator.addAccount(environment,
                    backendClient.responseParser.parseMasterTokenResponse(
                            BackendRequests.requestPasswordAuth(backendClient, login, password, masterTokenValue, clientId),
                            trackId, isStrict),
                    AnalyticsEvents.Login.password, null);
            // On success the progress flag is not cleared here.
            task.callback.onSuccess(authTrack, result.masterAccount, result.token);
        } catch (Exception e) {
            // Progress is hidden before any callback runs, on every failure path.
            task.showProgressData.postValue(Boolean.FALSE);
            AuthError error = task.errorHandler.toAuthError(e);
            // Phone confirmation is checked before OTP. Each of them stops the flow before the
            // generic onError.
            if (e instanceof PhoneConfirmationRequiredException) {
                PhoneConfirmationRequiredException exception = (PhoneConfirmationRequiredException) e;
                // isRemembered is forwarded as the callback's third argument.
                task.callback.onPhoneConfirmationRequired(authTrack, exception.phoneNumber, isRemembered);
                return;
            }
            if (e instanceof OtpRequiredException) {
                task.callback.onOtpRequired(authTrack);
                return;
            }
            task.callback.onError(authTrack, error);
        }
    }

    public final void startAuth(AuthTrack authTrack) {
        // Starts without a master token and with isRemembered false.
        startAuth(authTrack, null, false);
    }

    public final void startAuth(final AuthTrack authTrack,
                          String masterTokenValue,
                          boolean isRemembered) {
        // Progress is posted before the task is queued, so it shows even if the task finishes at
        // once.
        showProgressData.postValue(true);
        addTask(Task.runAsync(PhoneNumberRetryTask.create(
                this,
                authTrack,
                masterTokenValue,
                isRemembered)));
    }

    public interface Callback {
        void onError(AuthTrack authTrack,
                       AuthError error);
        void onSuccess(AuthTrack authTrack,
                      MasterAccount masterAccount,
                      Token token);

        void onOtpRequired(AuthTrack authTrack);

        void onPhoneConfirmationRequired(AuthTrack authTrack,
                              String phoneNumber,
                              boolean hasSms);
    }
}
