/*
 * Registers an account from a track alone. call sends only track_id to
 * /1/bundle/mobile/register/phonish through BackendClient.execute, and returns
 * AuthApi.parseTokenResponse of the reply with the caller's tag.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class RegisterPhonishCallable implements Callable {

  private final BackendClient backendClient;
  private final String trackId;
  private final String tag;

  private RegisterPhonishCallable(
    final BackendClient backendClient,
    final String trackId,
    final String tag) {
    this.backendClient = backendClient;
    this.trackId = trackId;
    this.tag = tag;
  }

  public static Callable create(
    final BackendClient backendClient,
    final String trackId,
    final String tag) {
    return new RegisterPhonishCallable(
      backendClient,
      trackId,
      tag
    );
  }

  @Override
  public final Object call() throws ExpiredTokenException, IOException, JSONException {
    // Unlike the other track flows, the parser gets the tag but not the trackId, and call declares
    // no ExternalTokenException or ServerErrorException.
    return AuthApi.parseTokenResponse(
      backendClient.execute(
        backendClient.clientCredentials.newRequest()
          .addPath("/1/bundle/mobile/register/phonish")
          .addHeader("track_id", trackId)
          .build()),
      tag);
  }
}
