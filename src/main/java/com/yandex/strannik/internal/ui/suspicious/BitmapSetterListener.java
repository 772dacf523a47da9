/*
 * Observer that puts each received Bitmap into the ImageView given at creation; the suspicious
 * sign-in screen uses it to show the map image loaded by its view model.
 */
package com.yandex.strannik.internal.ui.suspicious;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class BitmapSetterListener implements ValueObserver {
    private final ImageView imageView;

    private BitmapSetterListener(ImageView imageView) {
        this.imageView = imageView;
    }

    public static ValueObserver create(ImageView imageView) {
        return new BitmapSetterListener(imageView);
    }

    @Override
    public final void onChanged(Object obj) {
        imageView.setImageBitmap((Bitmap) obj);
    }
}
