/*
 * Stateless transformer with a single shared instance that turns a downloaded byte array into a
 * Bitmap.
 */
package com.yandex.strannik.internal.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yandex.strannik.internal.async2.Transformer;

final class BitmapDecoder implements Transformer {

  private static final BitmapDecoder instance = new BitmapDecoder();

  private BitmapDecoder() {
  }

  public static Transformer getInstance() {
    return instance;
  }

  @Override
  public final Object transform(Object obj) {
    byte[] result = (byte[]) obj;
    // Decodes the whole array, and BitmapFactory returns null when the bytes are not a decodable
    // image.
    Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
    return bitmap;
  }
}
