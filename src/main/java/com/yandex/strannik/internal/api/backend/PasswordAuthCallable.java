/*
 * Checks the password for an existing track. call posts track_id, password and captcha_answer to
 * /1/bundle/mobile/auth/password/ through BackendClient.execute. AuthApi.parseOtpTokenResponse
 * then reads the reply together with the same trackId and the caller's tag. create only captures
 * values, and nothing is sent until call runs on the calling thread.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.ExternalTokenException;
import com.yandex.strannik.internal.exception.ServerErrorException;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class PasswordAuthCallable implements Callable {
  private final BackendClient backendClient;
  private final String trackId;
  private final String password;
  private final String captchaAnswer;
  /**
   * This value is never sent to the server; it is only handed to the parser alongside the
   * response.
   */
  private final String tag;

  private PasswordAuthCallable(
    final BackendClient backendClient,
    final String trackId,
    final String password,
    final String captchaAnswer,
    final String tag) {
    this.backendClient = backendClient;
    this.trackId = trackId;
    this.password = password;
    this.captchaAnswer = captchaAnswer;
    this.tag = tag;
  }

  public static Callable create(
    final BackendClient backendClient,
    final String trackId,
    final String password,
    final String captchaAnswer,
    final String tag) {
    return new PasswordAuthCallable(backendClient,
      trackId,
      password,
      captchaAnswer,
      tag
    );
  }

  /**
   * Authenticates the track by password.
   */
  @Override
  public final Object call() throws ExternalTokenException, ExpiredTokenException,
    ServerErrorException, IOException, JSONException {
    // trackId is used twice, once as the track_id field and once as a parser argument, so the
    // request and the parsing refer to the same track.
    return AuthApi.parseOtpTokenResponse(
      backendClient.execute(
        backendClient.clientCredentials.newRequest()
          .addPath("/1/bundle/mobile/auth/password/")
          .addHeader("track_id", trackId)
          .addHeader("password", password)
          .addHeader("captcha_answer", captchaAnswer)
          .build()),
      trackId,
      tag);
  }
}
