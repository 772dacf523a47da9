/*
 * Exchanges an authorization code and its verifier for a token. create only captures the client,
 * code, verifier and extra query parameters. call then builds one request to /1/token, runs it
 * synchronously through BackendClient.execute and returns what AuthApi.parseXTokenWithImapHint
 * makes of the response.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.TokenErrorException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class AuthCodeTokenCallable implements Callable {

  private final BackendClient backendClient;
  private final String code;
  private final String codeVerifier;
  private final Map extraParams;

  private AuthCodeTokenCallable(
    final BackendClient backendClient,
    final String code,
    final String codeVerifier,
    final Map<String, String> extraParams
  ) {
    this.backendClient = backendClient;
    this.code = code;
    this.codeVerifier = codeVerifier;
    this.extraParams = extraParams;
  }

  /**
   * Returns the task typed as a raw Callable, so callers receive call's result as Object.
   */
  public static Callable create(
    final BackendClient backendClient,
    final String code,
    final String codeVerifier,
    final Map<String, String> extraParams) {
    return new AuthCodeTokenCallable(
      backendClient,
      code,
      codeVerifier,
      extraParams
    );
  }

  @Override
  public final Object call() throws ExpiredTokenException, TokenErrorException, IOException, JSONException {
    // The grant_type value authorization_code pairs with the code and code_verifier fields, and
    // the client id and secret are read from the shared BackendClient when call runs.
    return AuthApi.parseXTokenWithImapHint(backendClient.execute(backendClient.clientCredentials.newRequest()
      .addPath("/1/token")
      .addQueries(extraParams)
      .addHeader("grant_type", "authorization_code")
      .addHeader("client_id", backendClient.appCredentials.getClientId())
      .addHeader("client_secret", backendClient.appCredentials.getClientSecret())
      .addHeader("code", code)
      .addHeader("code_verifier", codeVerifier)
      .build()));
  }
}
