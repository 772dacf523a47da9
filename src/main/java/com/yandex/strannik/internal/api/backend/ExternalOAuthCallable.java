/*
 * Signs in through a social task. call sends the client id, secret and socialTaskId to
 * /1/external_auth_by_oauth with the extra parameters, and returns AuthApi.parseXTokenStatus of
 * the response. create only captures values; the request runs synchronously through
 * BackendClient.execute on the thread that calls call.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class ExternalOAuthCallable implements Callable {

    private final BackendClient backendClient;
    private final String socialTaskId;
    private final Map extraParams;

    private ExternalOAuthCallable(
            final BackendClient backendClient,
            final String socialTaskId,
            final Map<String, String> extraParams
    ) {
        this.backendClient = backendClient;
        this.socialTaskId = socialTaskId;
        this.extraParams = extraParams;
    }

    public static Callable create(
            final BackendClient backendClient,
            final String socialTaskId,
            final Map<String, String> extraParams) {
        return new ExternalOAuthCallable(
                backendClient,
                socialTaskId,
                extraParams
        );
    }

    @Override
    public final Object call() throws ExpiredTokenException, IOException, JSONException {
        // This flow uses parseXTokenStatus rather than the parseXTokenWithImapHint of the password
        // and code flows, and its call declares no TokenErrorException.
        return AuthApi.parseXTokenStatus(
                backendClient.execute(backendClient.clientCredentials.newRequest()
                        .addPath("/1/external_auth_by_oauth")
                        .addHeader("client_id", backendClient.appCredentials.getClientId())
                        .addHeader("client_secret", backendClient.appCredentials.getClientSecret())
                        .addHeader("social_task_id", socialTaskId)
                        .addQueries(extraParams)
                        .build())
        );
    }
}
