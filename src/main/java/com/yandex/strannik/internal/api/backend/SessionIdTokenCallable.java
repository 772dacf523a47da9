/*
 * Trades a web session for a token. create keeps the client, a LoginResult and extra parameters.
 * call sends the session id and host from that LoginResult to /1/token with grant_type sessionid,
 * and returns AuthApi.parseXTokenWithImapHint of the response. The request runs synchronously
 * through BackendClient.execute on the thread that calls call.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.TokenErrorException;
import com.yandex.strannik.internal.support.NonNullChecks;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class SessionIdTokenCallable implements Callable {

  private final BackendClient backendClient;
  private final LoginResult loginResult;
  private final Map extraParams;

  private SessionIdTokenCallable(
    final BackendClient backendClient,
    final LoginResult loginResult,
    final Map<String, String> extraParams
  ) {
    this.backendClient = backendClient;
    this.loginResult = loginResult;
    this.extraParams = extraParams;
  }

  public static Callable create(
    final BackendClient backendClient,
    final LoginResult loginResult,
    final Map<String, String> extraParams) {
    return new SessionIdTokenCallable(
      backendClient,
      loginResult,
      extraParams
    );
  }

  @Override
  public final Object call() throws ExpiredTokenException, TokenErrorException, IOException, JSONException {
    // The session id passes through NonNullChecks.requireNonNull before it is added, while host is
    // added as returned. Both are read from loginResult when call runs, not when create is called.
    return AuthApi.parseXTokenWithImapHint(backendClient.execute(backendClient.clientCredentials.newRequest()
      .addPath("/1/token")
      .addQueries(extraParams)
      .addHeader("grant_type", "sessionid")
      .addHeader("client_id", backendClient.appCredentials.getClientId())
      .addHeader("client_secret", backendClient.appCredentials.getClientSecret())
      .addHeader("sessionid", NonNullChecks.requireNonNull(loginResult.getSessionId()))
      .addHeader("host", loginResult.getHost())
      .build()));
  }
}
