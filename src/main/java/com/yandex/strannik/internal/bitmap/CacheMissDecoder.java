/*
 * Continues a cache lookup. A null bitmap means a miss and yields a network load task that also
 * puts its result into the owner's cache. A hit yields a task that just returns the cached bitmap.
 */
package com.yandex.strannik.internal.bitmap;

import android.graphics.Bitmap;

import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.async2.Task.PeekTask;
import com.yandex.strannik.internal.async2.Transformer;

final class CacheMissDecoder implements Transformer {

  private final BitmapLoader owner;

  private final String url;

  CacheMissDecoder(BitmapLoader owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public final Object transform(Object obj) {
    Task peekTask;
    BitmapLoader loader = this.owner;
    String url = this.url;
    Bitmap bitmap = (Bitmap) obj;
    if (bitmap == null) {
      Task networkTask = loader.loadFromNetwork(url);
      peekTask = new PeekTask(networkTask, networkTask, new CachePutCallback(loader, url));
    } else {
      peekTask = Task.fromCallable(ConstantCallable.of(bitmap));
    }
    return peekTask;
  }
}
