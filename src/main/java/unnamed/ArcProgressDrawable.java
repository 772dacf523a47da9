/*
 * Draws one stroked arc that grows clockwise from the top of its bounds as progress rises.
 * setProgress stores the fraction and requests a redraw, and draw turns that fraction into a sweep
 * angle. Alpha and the colour filter both go to the single paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ArcProgressDrawable extends Drawable {

    private final int startAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcBounds;

    public float inset;
    private float progress;

    public ArcProgressDrawable(int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.ROUND);

        arcBounds = new RectF();
        // A stroke is centred on its path, so insetting by half its width keeps the outer half of
        // the stroke inside the bounds.
        inset = strokeWidth / 2f;

        // Canvas angles run clockwise from the positive x axis, so -90 degrees is the top of the
        // oval.
        startAngle = -90;
    }

    /**
     * scale is a fraction of a full turn: 0.25 gives a 90-degree sweep. It is not clamped, and any
     * value of 1 or more draws the whole ring.
     */
    public final void setProgress(float scale) {
        progress = scale;
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();

        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        if (height > 0 && width > 0) {
            // Coordinates use only the width and height, so the oval is placed from the canvas
            // origin; 100x100 bounds with a 4px stroke give an oval from 2 to 98.
            arcBounds.set(inset, inset, width - inset, height - inset);
            float sweep = progress * 360f;
            canvas.drawArc(arcBounds, startAngle, sweep, false, paint);
        }

        canvas.restore();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
