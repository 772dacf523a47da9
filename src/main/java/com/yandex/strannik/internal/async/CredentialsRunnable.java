/*
 * Submits credentials on a background thread. It first tries to exchange the given token through
 * getTrackResponse, then asks the backend for the track's AuthStatus and reports either the status
 * or the failure through the owning CredentialsTask's callback. The loading flag is reset after
 * either outcome.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.ui.domik.DomikTrack;

final class CredentialsRunnable implements Runnable {

    private final CredentialsTask owner;
    private final DomikTrack account;
    private final String authToken;
    private final String redirectUri;
    private final String clientId;

    private CredentialsRunnable(CredentialsTask owner, DomikTrack account, String authToken, String redirectUri, String clientId) {
        this.owner = owner;
        this.account = account;
        this.authToken = authToken;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    @Override
    public final void run() {
        BackendClient backendClient = owner.authApi.getUrls(account.getEnvironment());
        String authToken;
        try {
            // Any failure of the exchange is swallowed and the token passed to submitCredentials
            // is used as it is, so only the status request can reach onCredentialsError.
            authToken = backendClient.getTrackResponse(account.getLogin(), this.authToken);
        } catch (Exception e) {
            authToken = this.authToken;
        }
        try {
            AuthStatus status = backendClient.getTrackStatus(account.getTrackId(),
                    account.getLanguage(), authToken, redirectUri, clientId);
            owner.callback.onCredentialsSubmitted(account, status);
        } catch (Exception e) {
            owner.callback.onCredentialsError(e);
        }
        owner.loading.postValue(Boolean.FALSE);
    }

    public static Runnable create(CredentialsTask owner, DomikTrack account, String authToken, String redirectUri, String clientId) {
        return new CredentialsRunnable(owner, account, authToken, redirectUri, clientId);
    }

}
