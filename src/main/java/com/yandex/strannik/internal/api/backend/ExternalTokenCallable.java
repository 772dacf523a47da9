/*
 * Signs in with a token issued elsewhere. create captures the token, its application and provider,
 * a scope and extra parameters. call sends them with the client id and secret to
 * /1/external_auth_by_external_token, runs the request synchronously through BackendClient.execute
 * and returns AuthApi.parseXTokenStatus of the response.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class ExternalTokenCallable implements Callable {

  private final BackendClient backendClient;
  private final String token;
  private final String application;
  private final String provider;
  private final String scope;
  private final Map extraParams;

  private ExternalTokenCallable(
    final BackendClient backendClient,
    final String token,
    final String application,
    final String provider,
    final String scope,
    final Map<String, String> extraParams
  ) {
    this.backendClient = backendClient;
    this.token = token;
    this.application = application;
    this.provider = provider;
    this.scope = scope;
    this.extraParams = extraParams;
  }

  /**
   * The argument order is token, application, provider, scope; call adds provider before
   * application, but each goes under its own field name.
   */
  public static Callable create(
    final BackendClient backendClient,
    final String token,
    final String application,
    final String provider,
    final String scope,
    final Map<String, String> extraParams) {
    return new ExternalTokenCallable(
      backendClient,
      token,
      application,
      provider,
      scope,
      extraParams
    );
  }

  @Override
  public final Object call() throws ExpiredTokenException, IOException, JSONException {
    // As in the social-task flow, the response is read by parseXTokenStatus rather than
    // parseXTokenWithImapHint.
    return AuthApi.parseXTokenStatus(
      backendClient.execute(backendClient.clientCredentials.newRequest()
        .addPath("/1/external_auth_by_external_token")
        .addHeader("client_id", backendClient.appCredentials.getClientId())
        .addHeader("client_secret", backendClient.appCredentials.getClientSecret())
        .addHeader("token", token)
        .addHeader("provider", provider)
        .addHeader("application", application)
        .addHeader("scope", scope)
        .addQueries(extraParams)
        .build()));
  }
}
