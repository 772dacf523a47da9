/*
 * Fetches a URL synchronously with the loader's OkHttp client and returns the response body as a
 * byte array.
 */
package com.yandex.strannik.internal.bitmap;

import com.yandex.strannik.internal.support.ClientHeaders;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;

final class DownloadCallable implements Callable {

  private final BitmapLoader owner;

  private final String url;

  private DownloadCallable(BitmapLoader owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  public static Callable create(BitmapLoader owner, String url) {
    return new DownloadCallable(owner, url);
  }

  @Override
  public final Object call() throws IOException {
    BitmapLoader loader = this.owner;
    String loadUrl = this.url;
    // Runs on the calling thread. Network failures come out as the IOException declared by call,
    // and the User-Agent header is set to ClientHeaders.USER_AGENT.
    return loader.client.newCall(new Request.Builder().url(loadUrl).header("User-Agent", ClientHeaders.USER_AGENT).build()).execute().body().bytes();
  }
}
