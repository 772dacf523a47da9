/*
 * Shows one digit out of a drawable that stacks `levels` equal-height digit images vertically.
 * draw stretches the wrapped drawable so the chosen digit lines up with this drawable's bounds,
 * then clips to those bounds so only that digit is visible.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class StackedDigitDrawable extends Drawable {
  private final Rect clipBounds = new Rect();
  Drawable drawable;
  int digit;
  int levels;

  @Override
  public void draw(Canvas canvas) {
    if (drawable == null) {
      return;
    }
    if (drawable != null) {
      // Example: bounds height 20, levels 10, digit 3 gives top minus 60 and bottom plus 120, a
      // 200-high strip with digit 3 in view.
      clipBounds.set(
          getBounds().left,
          getBounds().top - digit * getBounds().height(),
          getBounds().right,
          getBounds().bottom + (levels - digit - 1) * getBounds().height());
      drawable.setBounds(clipBounds);
    }
    canvas.save();
    canvas.clipRect(getBounds());
    drawable.draw(canvas);
    canvas.restore();
  }

  @Override
  public void setAlpha(int alpha) {
    if (drawable != null) {
      drawable.setAlpha(alpha);
    }
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    if (drawable != null) {
      drawable.setColorFilter(colorFilter);
    }
  }

  @Override
  public int getIntrinsicWidth() {
    return drawable == null ? 0 : drawable.getIntrinsicWidth();
  }

  @Override
  public int getIntrinsicHeight() {
    // This is the height of one digit, the whole strip divided by levels; zero levels returns 0
    // instead of dividing by zero.
    return drawable == null || levels == 0 ? 0 : drawable.getIntrinsicHeight() / levels;
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
