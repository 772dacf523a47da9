/*
 * Pans the background image frame by frame: each animation update rebuilds a matrix that scales
 * the current bitmap to cover the screen and centres it vertically, then shifts it by the animated
 * x value and the vertical offset. The x value is kept as the view's tag so the next animation can
 * start from it.
 */
package com.yandex.strannik.internal.ui.domik.background;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

final class BackgroundAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final BackgroundFragment fragment;
    private final Point screenSize;
    private final float verticalOffset;

    private BackgroundAnimationListener(BackgroundFragment backgroundFragment, Point point, float verticalOffset) {
        this.fragment = backgroundFragment;
        this.screenSize = point;
        this.verticalOffset = verticalOffset;
    }

    public static ValueAnimator.AnimatorUpdateListener create(BackgroundFragment backgroundFragment, Point point, float verticalOffset) {
        return new BackgroundAnimationListener(backgroundFragment, point, verticalOffset);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        BackgroundFragment backgroundFragment = this.fragment;
        Point point = this.screenSize;
        float offsetY = this.verticalOffset;
        Bitmap value = backgroundFragment.viewModel.backgroundBitmap.getValue();
        Matrix matrix = null;
        // No bitmap yet, so the frame is skipped.
        if (value != null) {
            int width = value.getWidth();
            int height = value.getHeight();
            // Cover at least 1.4 screen widths and the full height; a 1080x1920 screen and a
            // 1000x2000 bitmap give max(1.512, 0.96) = 1.512.
            float max = Math.max((((float) point.x) * 1.4f) / ((float) width), ((float) point.y) / ((float) height));
            // The page-0 offset is zero, so the pan comes only from the per-frame translate below;
            // the scaled image is centred vertically.
            float horizontalOffset = BackgroundViewModel.getHorizontalOffset(point, 0);
            // Same example: the scaled height is 3024, so the image moves up by (3024 - 1920) / 2
            // = 552.
            float baseVerticalOffset = -(height * max - point.y) / 2f;
            Matrix baseMatrix = new Matrix();
            baseMatrix.postScale(max, max);
            baseMatrix.postTranslate(horizontalOffset, baseVerticalOffset);
            matrix = baseMatrix;
        }
        if (matrix != null) {
            // Applied after scaling, so the animated value is in screen pixels.
            matrix.postTranslate(floatValue, offsetY);
            backgroundFragment.backgroundView.setImageMatrix(matrix);
            backgroundFragment.backgroundView.setTag(Float.valueOf(floatValue));
        }
    }
}
