/*
 * Requests a token with a username, password and captcha details. call works out a captcha scale
 * factor from the system display density, sends all values to /1/token with grant_type password,
 * and returns AuthApi.parseAccessTokenAndUid of the response. The class is package-private and is
 * built by BackendClient.registerTrack.
 */
package com.yandex.strannik.internal.api.backend;

import android.content.res.Resources;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.ExternalTokenException;
import com.yandex.strannik.internal.exception.ServerErrorException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

final class PasswordTokenCallable implements Callable {

  private final BackendClient backendClient;
  private final String username;
  private final String password;
  private final String captchaAnswer;
  private final String captchaKey;
  private final Map extraParams;

  private PasswordTokenCallable(
    final BackendClient backendClient,
    final String trackId,
    final String captcha,
    final String captchaAnswer,
    final String captchaKey,
    final Map<String, String> extraParams) {
    this.backendClient = backendClient;
    // The constructor stores trackId as username and captcha as password, so the first two strings
    // given to create go out in the username and password fields.
    this.username = trackId;
    this.password = captcha;
    this.captchaAnswer = captchaAnswer;
    this.captchaKey = captchaKey;
    this.extraParams = extraParams;
  }

  public static Callable create(
    final BackendClient backendClient,
    final String trackId,
    final String captcha,
    final String captchaAnswer,
    final String captchaKey,
    final Map<String, String> extraParams) {
    return new PasswordTokenCallable(backendClient,
      trackId,
      captcha,
      captchaAnswer,
      captchaKey,
      extraParams);
  }

  /**
   * Requests a token by username and password.
   */
  @Override
  public final Object call() throws ExternalTokenException, ExpiredTokenException,
    ServerErrorException, IOException, JSONException {
    // captcha scale factor: scaled density truncated to 1..3
    final float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
    // The value is capped at 3 here; the lower bound is applied when the field is sent.
    final int captchaScaleFactor;
    if (scaledDensity > 3.0F) {
      captchaScaleFactor = 3;
    } else {
      // The cast truncates, so 2.75 gives 2 and 0.75 gives 0, while 3.5 took the branch above and
      // gives 3.
      captchaScaleFactor = (int) scaledDensity;
    }
    // A factor of 0 or less is sent as 1, so a density of 0.75 sends x_captcha_scale_factor=1 and
    // the field always holds 1, 2 or 3.
    return AuthApi.parseAccessTokenAndUid(
      backendClient.execute(
        backendClient.clientCredentials.newRequest().addPath("/1/token")
          .addQueries(extraParams)
          .addHeader("grant_type", "password")
          .addHeader("client_id", backendClient.appCredentials.getClientId())
          .addHeader("client_secret", backendClient.appCredentials.getClientSecret())
          .addHeader("username", username)
          .addHeader("password", password)
          .addHeader(
            "x_captcha_scale_factor",
            String.valueOf(captchaScaleFactor <= 0 ? 1 : captchaScaleFactor))
          .addHeader("x_captcha_answer", captchaAnswer)
          .addHeader("x_captcha_key", captchaKey)
          .build()));
  }
}
