/*
 * Registers a new account on an existing track. call sends the track id, login, password, first
 * name, last name and a fixed eula_accepted of 1 to /1/bundle/mobile/register/ through
 * BackendClient.execute. AuthApi.parseOtpTokenResponse reads the reply with the same trackId and
 * the caller's tag, the same parser the password and one-time-password sign-ins use. create only
 * stores the values, and the request blocks the thread that runs call.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.ExternalTokenException;
import com.yandex.strannik.internal.exception.ServerErrorException;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class RegisterCallable implements Callable {

  private final BackendClient backendClient;
  private final String trackId;
  private final String login;
  private final String password;
  private final String firstName;
  private final String lastName;
  /**
   * This value is passed only to the parser and is never put into the request.
   */
  private final String tag;

  private RegisterCallable(
    final BackendClient backendClient,
    final String trackId,
    final String login,
    final String password,
    final String firstName,
    final String lastName,
    final String tag) {
    this.backendClient = backendClient;
    this.trackId = trackId;
    this.login = login;
    this.password = password;
    this.firstName = firstName;
    this.lastName = lastName;
    this.tag = tag;
  }

  public static Callable create(
    final BackendClient backendClient,
    final String trackId,
    final String login,
    final String password,
    final String firstName,
    final String lastName,
    final String tag) {
    return new RegisterCallable(
      backendClient,
      trackId,
      login,
      password,
      firstName,
      lastName,
      tag
    );
  }

  @Override
  public final Object call() throws ExternalTokenException, ExpiredTokenException, ServerErrorException, IOException, JSONException {
    // eula_accepted is fixed at 1, so every request from this class carries it regardless of the
    // caller's input; trackId goes both into the request and to the parser.
    return AuthApi.parseOtpTokenResponse(
      backendClient.execute(
        backendClient.clientCredentials.newRequest()
          .addPath("/1/bundle/mobile/register/")
          .addHeader("track_id", trackId)
          .addHeader("login", login)
          .addHeader("password", password)
          .addHeader("firstname", firstName)
          .addHeader("lastname", lastName)
          .addHeader("eula_accepted", "1")
          .build()),
      trackId,
      tag);
  }
}
