/*
 * Authenticates an existing track with a one-time password. call posts track_id, rfc_otp and
 * captcha_answer to /1/bundle/mobile/auth/rfc_otp/ through BackendClient.execute, and
 * AuthApi.parseOtpTokenResponse reads the reply with the same trackId and the caller's tag. It
 * mirrors PasswordAuthCallable, with rfc_otp in place of password and a different path.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.ExternalTokenException;
import com.yandex.strannik.internal.exception.ServerErrorException;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class RfcOtpCallable implements Callable {
  private final BackendClient backendClient;
  private final String trackId;
  private final String rfcOtp;
  private final String captchaAnswer;
  /**
   * This value is used only by the parser and is not sent in the request.
   */
  private final String tag;

  private RfcOtpCallable(
    final BackendClient backendClient,
    final String trackId,
    final String rfcOtp,
    final String captchaAnswer,
    final String tag) {
    this.backendClient = backendClient;
    this.trackId = trackId;
    this.rfcOtp = rfcOtp;
    this.captchaAnswer = captchaAnswer;
    this.tag = tag;
  }

  public static Callable create(
    final BackendClient backendClient,
    final String trackId,
    final String rfcOtp,
    final String captchaAnswer,
    final String tag) {
    // create only captures values; the request is made synchronously when call runs.
    return new RfcOtpCallable(backendClient,
      trackId,
      rfcOtp,
      captchaAnswer,
      tag
    );
  }

  /**
   * Authenticates the track by one-time password.
   */
  @Override
  public final Object call() throws ExternalTokenException, ExpiredTokenException,
    ServerErrorException, IOException, JSONException {
    return AuthApi.parseOtpTokenResponse(
      backendClient.execute(
        backendClient.clientCredentials.newRequest()
          .addPath("/1/bundle/mobile/auth/rfc_otp/")
          .addHeader("track_id", trackId)
          .addHeader("rfc_otp", rfcOtp)
          .addHeader("captcha_answer", captchaAnswer)
          .build()),
      trackId,
      tag);
  }
}
