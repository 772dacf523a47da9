/*
 * Exchanges a device code for a token. create stores the client, code and extra parameters, and
 * call sends one request to /1/token with grant_type device_code. The request runs synchronously
 * through BackendClient.execute, and the result is what AuthApi.parseXTokenWithImapHint makes of
 * the response.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.TokenErrorException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class DeviceCodeTokenCallable implements Callable {

  private final BackendClient backendClient;
  private final String code;
  private final Map extraParams;

  private DeviceCodeTokenCallable(
    final BackendClient backendClient,
    final String code,
    final Map<String, String> extraParams
  ) {
    this.backendClient = backendClient;
    this.code = code;
    this.extraParams = extraParams;
  }

  public static Callable create(
    final BackendClient backendClient,
    final String code,
    final Map<String, String> extraParams) {
    return new DeviceCodeTokenCallable(
      backendClient,
      code,
      extraParams
    );
  }

  @Override
  public final Object call() throws ExpiredTokenException, TokenErrorException, IOException, JSONException {
    // Unlike the authorization-code flow, no code_verifier is sent. extraParams are added with
    // addQueries, and the client id, secret and code are added with addHeader.
    return AuthApi.parseXTokenWithImapHint(
      backendClient.execute(backendClient.clientCredentials.newRequest()
        .addPath("/1/token")
        .addQueries(extraParams)
        .addHeader("grant_type", "device_code")
        .addHeader("client_id", backendClient.appCredentials.getClientId())
        .addHeader("client_secret", backendClient.appCredentials.getClientSecret())
        .addHeader("code", code)
        .build()));
  }
}
