/*
 * Receives a loaded bitmap and stores it in the owning loader's cache under its URL, so later load
 * calls for that URL find it there.
 */
package com.yandex.strannik.internal.bitmap;

import android.graphics.Bitmap;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class CachePutCallback implements ResultConsumer {

  private final BitmapLoader owner;

  private final String url;

  CachePutCallback(BitmapLoader owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public final void accept(Object obj) {
    BitmapLoader owner = this.owner;
    String url = this.url;
    Bitmap bitmap = (Bitmap) obj;
    owner.cache.put(url, bitmap);
  }
}
