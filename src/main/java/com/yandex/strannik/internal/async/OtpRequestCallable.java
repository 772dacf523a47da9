/*
 * Performs authorization by a one-time password as a Callable; OtpViewModel.requestOtp delivers
 * its result to onOtpReceived and its exceptions to OtpErrorHandler. It takes the client id from
 * the session for the track's environment. It then builds an RFC OTP exchange for the track id and
 * login, wraps it in the backend's authorization-result logging under "totp", and passes that to
 * authorizeBySnapshot.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.RfcOtpCallable;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.domik.AuthTrack;

import java.util.concurrent.Callable;

final class OtpRequestCallable implements Callable<AuthCoordinator.AuthResult> {

    private final OtpViewModel viewModel;
    private final AuthTrack track;
    private final String login;

    private OtpRequestCallable(OtpViewModel viewModel,
                               AuthTrack track,
                               String login) {
        this.viewModel = viewModel;
        this.track = track;
        this.login = login;
    }

    public static Callable<AuthCoordinator.AuthResult> create(OtpViewModel viewModel,
                                  AuthTrack track,
                                  String login) {
        return new OtpRequestCallable(viewModel, track, login);
    }

    @Override
    public final AuthCoordinator.AuthResult call() throws Exception {
        AuthCoordinator loginHelper = viewModel.loginHelper;
        Environment environment = track.getEnvironment();
        String trackId = track.getTrackId();
        AuthSession credentials = AuthCoordinator.requireSession(loginHelper.authRequest, environment);
        BackendClient backendClient = loginHelper.clientChooser.getUrls(environment);
        String clientId = credentials.getClientId();
        // The null arguments and the false flag are passed as they stand; the masterAccount and
        // token of the returned AuthResult are what the success callback reads.
        return loginHelper.authorizeBySnapshot(environment,
                backendClient.authLogger.trackAuthorizationResult(
                        RfcOtpCallable.create(backendClient, trackId, login, null, clientId),
                        "totp", false),
                AnalyticsEvents.LocalEvent.authorizeByOtp, null);
    }
}
