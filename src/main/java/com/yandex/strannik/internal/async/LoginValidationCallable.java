/*
 * Checks a login against the backend's validate/login endpoint for the track's environment and
 * returns the parsed validation errors.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.ui.domik.BaseTrack;

import java.util.concurrent.Callable;

final class LoginValidationCallable implements Callable {

    private final LoginValidationTask owner;
    private final BaseTrack request;
    private final String login;

    private LoginValidationCallable(LoginValidationTask owner, BaseTrack request, String login) {
        this.owner = owner;
        this.request = request;
        this.login = login;
    }

    public final Object call() throws Exception {
        BackendClient backendClient = owner.authApi.getUrls(request.getEnvironment());
        String trackId = request.getTrackId();
        // The request carries the track id and the candidate login as query parameters.
        // LoginValidationTask treats a non-null parsed result as invalid and null as valid, while
        // thrown exceptions go to its error consumer.
        return AuthApi.parseValidationErrors(backendClient.execute(
            backendClient.clientCredentials.newRequest()
            .addPath("/1/bundle/validate/login/")
            .addQuery("track_id", trackId)
            .addQuery("login", login)
            .build()));
    }

    public static Callable create(LoginValidationTask owner, BaseTrack request, String login) {
        return new LoginValidationCallable(owner, request, login);
    }
}
