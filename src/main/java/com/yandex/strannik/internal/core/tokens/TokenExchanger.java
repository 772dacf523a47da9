/*
 * Returns an OAuth token for an account and client, checking storage before asking the backend.
 * Lookup tries the preferences store by uid and client id, then the account database by account
 * name. A token found only in the account database is moved into the preferences store, so later
 * lookups hit the first store. On a miss, the master token is exchanged and the result is stored
 * under the uid.
 */
package com.yandex.strannik.internal.core.tokens;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.bitmap.BackendConfig;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

/**
 * Exchanges master tokens for OAuth tokens.
 */
public final class TokenExchanger {

    private final ClientPreferences database;
    private final AccountDbHelper accountDatabase;
    private final EnvironmentUrls apiClient;
    private final AccountStorage errorReporter;
    private final AccountActions requestParams;

    public TokenExchanger(ClientPreferences database, AccountDbHelper accountDatabase, EnvironmentUrls apiClient, AccountStorage errorReporter, AccountActions requestParams) {
        this.database = database;
        this.accountDatabase = accountDatabase;
        this.apiClient = apiClient;
        this.errorReporter = errorReporter;
        this.requestParams = requestParams;
    }

    public final Token getToken(MasterAccount masterAccount, AuthSession authSession, AuthRequest authRequest) throws InvalidTokenException, IOException, JSONException, ExpiredTokenException {
        Token token = database.getToken(masterAccount.getUid(), authSession.getClientId());
        if (token == null) {
            // Move a token found in the account database into the client token storage
            token = accountDatabase.getClientToken(masterAccount.getName(), authSession.getClientId());
            // The put runs before the delete, so if the put throws, the token stays in the account
            // database for the next call.
            if (token != null) {
                database.putToken(masterAccount.getUid(), token);
                accountDatabase.deleteToken(token.getValue());
            }
        }
        // A null token here means neither store had a token for this client.
        if (token != null) {
            return token;
        }
        return exchangeXToken(masterAccount, authSession, authRequest);
    }

    /**
     * Always goes to the network, ignoring any stored token, and stores the fresh token under the
     * account uid.
     */
    public final Token exchangeXToken(MasterAccount masterAccount, AuthSession authSession, AuthRequest authRequest) throws InvalidTokenException, IOException, JSONException, ExpiredTokenException {
        Token token;
        try {
            // The backend is chosen by the environment recorded in the account's uid.
            BackendClient backendClient = apiClient.getUrls(masterAccount.getUid().environment);
            MasterToken masterToken = masterAccount.getMasterToken();
            Map<String, String> params = requestParams.getAnalyticsParams(null, null);
            AuthApi responseParser = backendClient.responseParser;
            BackendConfig clientCredentials = backendClient.clientCredentials;
            String masterTokenValue = masterToken.requireValue();
            String clientId = authSession.getClientId();
            String clientSecret = authSession.getClientSecret();
            // Sends a request to /1/token with grant_type x-token, the master token as
            // access_token and the session's client id and secret, plus the analytics parameters.
            // All of these are added as headers.
            token = Token.create(responseParser.parseAccessToken(backendClient.execute(clientCredentials.newRequest().addPath("/1/token").addHeaders(params).addHeader("grant_type", "x-token").addHeader("access_token", masterTokenValue).addHeader("client_id", clientId).addHeader("client_secret", clientSecret).build())), authSession.getClientId());
        } catch (InvalidTokenException e) {
            // A rejected master token is invalidated in account storage before rethrowing, so the
            // caller still sees the failure.
            errorReporter.invalidateMasterToken(masterAccount);
            throw e;
        }
        // Reached only on success. IO and JSON failures propagate without storing anything or
        // invalidating the master token.
        database.putToken(masterAccount.getUid(), token);
        return token;
    }
}
