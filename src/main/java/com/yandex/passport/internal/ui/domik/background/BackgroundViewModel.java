/*
 * Keeps the state for a screen background in r holders: a bitmap, a color that is white until
 * loaded, a title and an overlay alpha that starts at 0. loadNextBackground asks the repository
 * for the entry after the current key and stores the returned key, so each call moves on from the
 * last one. It then posts the color, the title and a bitmap read from a local or remote source.
 * The static helpers size and shift a bitmap drawn at 1.4 times its size.
 */
package com.yandex.passport.internal.ui.domik.background;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.internal.ui.base.BaseViewModel;

import unnamed.r;

public class BackgroundViewModel extends BaseViewModel {

    final r<Bitmap> backgroundBitmap = new r<>();
    final r<Integer> backgroundColor = new r<>();
    public final r<String> backgroundTitle = new r<>();

    r<Integer> overlayAlpha = new r<>();

    final PassportTheme theme;
    final BackgroundRepository backgroundLoader;

    String backgroundKey;

    BackgroundViewModel(BackgroundRepository backgroundLoader, PassportTheme theme) {
        this.backgroundLoader = backgroundLoader;
        this.theme = theme;
        backgroundColor.setValue(Color.WHITE);
        overlayAlpha.setValue(0);
    }

    /**
     * Returns minus half the extra height gained by scaling to 1.4 times, which centres the
     * enlarged image vertically; a height of 100 gives -(140 - 100) / 2 = -20.
     */
    public static float getOffsetY(Point bitmapSize) {
        float height = bitmapSize.y;
        return -(height * 1.4F - height) / 2f;
    }

    /**
     * Moves the image by 5% of its 1.4-times width for each unit of offset, in the opposite
     * direction; an offset of 1 with a width of 200 gives -1 * 0.05 * 280 = -14.
     */
    public static float computeParallaxShift(Point bitmapSize, int offset) {
        return -offset * 0.05f * (bitmapSize.x * 1.4F);
    }

    /**
     * Fetches the next background after the current key and publishes its color, title and bitmap.
     */
    static void loadNextBackground(BackgroundViewModel model) {
        // On the first call backgroundKey has not been assigned, so it is passed as null.
        BackgroundRepository.BackgroundInfo info = model.backgroundLoader.getBackground(model.theme, model.backgroundKey);
        model.backgroundKey = info.key;
        // A null color falls back to white; a string that Color.parseColor cannot read throws
        // IllegalArgumentException before the title or bitmap are posted.
        model.backgroundColor.postValue(info.color == null ? Color.WHITE : Color.parseColor(info.color));
        model.backgroundTitle.postValue(info.title);
        r<Bitmap> bitmapData = model.backgroundBitmap;
        BackgroundRepository loader = model.backgroundLoader;
        Bitmap bitmap;
        switch (info.source) {
            case LOCAL:
                bitmap = loader.loadLocalBitmap(info);
                break;
            case REMOTE:
                bitmap = loader.loadRemoteBitmap(info);
                break;
            default:
                // Any source other than LOCAL or REMOTE stops the load here, so no bitmap is
                // posted.
                throw new IllegalStateException("Unsupported background source");
        }
        bitmapData.postValue(bitmap);
    }
}
