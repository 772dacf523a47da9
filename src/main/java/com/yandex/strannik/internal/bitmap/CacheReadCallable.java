/*
 * Callable that looks a URL up in the owning loader's memory cache and returns the bitmap, or null
 * on a miss. That null result is what sends CacheMissDecoder down the network path.
 */
package com.yandex.strannik.internal.bitmap;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

final class CacheReadCallable implements Callable {

  private final BitmapLoader owner;

  private final String url;

  private CacheReadCallable(BitmapLoader owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  public static Callable create(BitmapLoader owner, String url) {
    return new CacheReadCallable(owner, url);
  }

  @Override
  public final Object call() {
    BitmapLoader owner = this.owner;
    String url = this.url;
    Bitmap bitmap = owner.cache.get(url);
    return bitmap;
  }
}
