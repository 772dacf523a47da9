/*
 * Callable that always returns the bitmap it was built with, so a cached bitmap can pass through
 * the same Task API as a fresh load.
 */
package com.yandex.strannik.internal.bitmap;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

final class ConstantCallable implements Callable {

  private final Bitmap bitmap;

  private ConstantCallable(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public static Callable of(Bitmap bitmap) {
    return new ConstantCallable(bitmap);
  }

  @Override
  public final Object call() {
    return bitmap;
  }
}
