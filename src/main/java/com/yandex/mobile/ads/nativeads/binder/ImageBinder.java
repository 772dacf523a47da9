/*
 * Shows an ad image in an ImageView and checks whether it is already shown. The ImageProvider
 * turns ImageData into a Bitmap for both binding and matching, and a BitmapDrawableCache compares
 * the view's current drawable with that bitmap. reset clears the drawable before the base reset
 * hides the view.
 */
package com.yandex.mobile.ads.nativeads.binder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.yandex.mobile.ads.nativeads.ImageProvider;
import com.yandex.mobile.ads.nativeads.model.ImageData;
import com.yandex.mobile.ads.utils.image.BitmapDrawableCache;

import java.lang.ref.WeakReference;

/**
 * Binder for image data.
 */
public class ImageBinder extends ViewBinder<ImageView, ImageData> {

    private final BitmapDrawableCache bitmapCache;

    private final ImageProvider imageProvider;

    /**
     * The base constructor calls reset before imageProvider and bitmapCache are assigned, so reset
     * must not use either field.
     */
    public ImageBinder(ImageView view, ImageProvider imageProvider) {
        super(view);
        this.imageProvider = imageProvider;
        bitmapCache = new BitmapDrawableCache();
    }

    @Override
    public WeakReference<ImageView> reset(ImageView view) {
        view.setImageDrawable(null);

        return super.reset(view);
    }

    /**
     * When the provider has no bitmap, the view keeps whatever it showed before; nothing is
     * cleared here.
     */
    public void setImage(ImageView view, ImageData data) {
        Bitmap bitmap = imageProvider.getBitmap(data);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * @param view for image to match
     * @return whether the view shows the bitmap of the data
     */
    public boolean matchesImage(ImageView view, ImageData data) {
        boolean matches = false;

        Drawable drawable = view.getDrawable();

        Bitmap bitmap = imageProvider.getBitmap(data);

        // No drawable or no bitmap gives false, so data whose bitmap is missing never counts as
        // bound.
        if (drawable != null && bitmap != null) {
            matches = bitmapCache.get(drawable).matches(drawable, bitmap);
        }

        return matches;
    }

    @Override
    public boolean isBound(ImageView view, ImageData data) {
        return matchesImage(view, data);
    }

    @Override
    public void bind(ImageView view, ImageData data) {
        setImage(view, data);
    }
}
