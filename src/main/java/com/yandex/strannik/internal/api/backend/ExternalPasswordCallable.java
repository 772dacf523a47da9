/*
 * Signs in with an external mail account's email and password. create keeps them with the client
 * and extra parameters, and call posts them to /1/external_auth_by_password through
 * BackendClient.execute, returning AuthApi.parseXTokenWithImapHint of the response. The class is
 * package-private; BackendClient.authenticateImap builds it and passes its login as the email.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.TokenErrorException;
import com.yandex.strannik.internal.ui.social.gimap.GimapException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

final class ExternalPasswordCallable implements Callable {

  private final BackendClient backendClient;
  private final String email;
  private final String password;
  private final Map extraParams;

  private ExternalPasswordCallable(
    final BackendClient backendClient,
    final String email,
    final String password,
    final Map<String, String> extraParams
  ) {
    this.backendClient = backendClient;
    this.email = email;
    this.password = password;
    this.extraParams = extraParams;
  }

  public static Callable create(
    final BackendClient backendClient,
    final String email,
    final String password,
    final Map<String, String> extraParams) {
    return new ExternalPasswordCallable(backendClient,
      email,
      password,
      extraParams
    );
  }

  @Override
  public final Object call() throws GimapException, IOException, JSONException, TokenErrorException, ExpiredTokenException {
    // The client id and secret are read from the shared BackendClient when call runs, and
    // extraParams are added after the other fields.
    return AuthApi.parseXTokenWithImapHint(backendClient.execute(backendClient.clientCredentials.newRequest()
        .addPath("/1/external_auth_by_password")
        .addHeader("client_id", backendClient.appCredentials.getClientId())
        .addHeader("client_secret", backendClient.appCredentials.getClientSecret())
        .addHeader("password", password)
        .addHeader("email", email)
        .addQueries(extraParams)
        .build()
    ));
  }
}
