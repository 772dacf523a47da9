/*
 * Loads bitmaps by URL, trying a memory cache before the network. load reads the cache inside a
 * task and hands the result to CacheMissDecoder. On a miss, that runs loadFromNetwork, whose bytes
 * are decoded by BitmapDecoder, and stores the bitmap in the cache. Calling loadFromNetwork
 * directly skips the cache in both directions.
 */
package com.yandex.strannik.internal.bitmap;

import android.graphics.Bitmap;

import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.async2.Transformer;

import okhttp3.OkHttpClient;
import android.support.v4.util.LruCache;

public final class BitmapLoader {

  // In-memory cache limited to 4 MiB of bitmap pixel data.
  public final LruCache<String, Bitmap> cache = new LruCache(4194304) {
    @Override
    public final int sizeOf(Object key, Object value) {
      Bitmap bitmap = (Bitmap) value;
      // The cost is in bytes. For example, a 100-pixel-high bitmap with 400 row bytes counts
      // 40,000 against the limit.
      return bitmap.getRowBytes() * bitmap.getHeight();
    }
  };

  final OkHttpClient client;

  public BitmapLoader(OkHttpClient client) {
    this.client = client;
  }

  public final Task<Bitmap> loadFromNetwork(String url) {
    Task task = Task.fromCallable(DownloadCallable.create(this, url));
    Transformer decoder = BitmapDecoder.getInstance();
    return new Task.MapTask(task, task, decoder);
  }

  public final Task<Bitmap> load(String url) {
    Task task = Task.fromCallable(CacheReadCallable.create(this, url));
    CacheMissDecoder cacheMissDecoder = new CacheMissDecoder(this, url);
    return new Task.FlatMapTask(task, task, cacheMissDecoder);
  }
}
