/*
 * Draws a stroked, open arc inset 20% from each edge of its bounds, rotated by the wall clock so
 * that successive draws make it spin. The arc spans sweepAngle plus 10 degrees, and callers can
 * change sweepAngle between frames. draw schedules no further frame itself.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class SpinnerDrawable extends Drawable {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF arcBounds;

  public int sweepAngle;

  public SpinnerDrawable(int color, float strokeWidth) {
    final Paint p = paint;
    p.setColor(color);
    p.setStrokeWidth(strokeWidth);
    p.setStyle(Paint.Style.STROKE);
    p.setStrokeCap(Paint.Cap.SQUARE);
    p.setStrokeJoin(Paint.Join.ROUND);
    arcBounds = new RectF();
    sweepAngle = 180;
  }

  @Override
  public final void draw(Canvas canvas) {
    // Saved and restored so the rotation does not stay on the caller's canvas.
    canvas.save();

    Rect bounds = getBounds();
    final int w = bounds.width();
    final int h = bounds.height();

    if (h > 0 && w > 0) {
      // One full turn per second
      final float currentGlobalAngleOffset = (System.currentTimeMillis() % 1000L) / 1000.0f * 360.0f;
      canvas.rotate(currentGlobalAngleOffset, bounds.exactCenterX(), bounds.exactCenterY());
      // Bounds of 100 by 50 give an arc box from (20, 10) to (80, 40).
      arcBounds.set(w * 0.2f, 0.2f * h, w * 0.8f, 0.8f * h);
      canvas.drawArc(arcBounds, 0, 10 + sweepAngle, false, paint);
    }

    canvas.restore();
  }

  @Override
  public final int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public final void setAlpha(final int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public final void setColorFilter(final ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }
}
