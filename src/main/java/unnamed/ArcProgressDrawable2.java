package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.LinearInterpolator;

/** Indeterminate progress drawable: a rotating arc that grows and shrinks. */
public final class ArcProgressDrawable2 extends Drawable {
  /**
   * Wraps the drawable level so ObjectAnimator can drive it; each set also invalidates, so every
   * animated level is redrawn.
   */
  private static final Property<ArcProgressDrawable2, Integer> LEVEL_PROPERTY =
      new Property<ArcProgressDrawable2, Integer>(Integer.class, "level") {

        @Override
        public Integer get(ArcProgressDrawable2 object) {
          return object.getLevel();
        }

        @Override
        public void set(ArcProgressDrawable2 object, Integer value) {
          object.setLevel(value);
          object.invalidateSelf();
        }
      };
  private static final TimeInterpolator INTERPOLATOR = Interpolators.INTERPOLATOR;
  private final RectF arcBounds = new RectF();
  private final Paint arcPaint = new Paint();
  public final ObjectAnimator animator;
  public float strokeWidth;
  public int color;

  public ArcProgressDrawable2() {
    arcPaint.setAntiAlias(true);
    arcPaint.setStyle(Paint.Style.STROKE);
    // The level sweeps the full 0 to 10000 drawable range once every 6000 ms and then restarts
    // from 0 forever.
    animator = ObjectAnimator.ofInt(this, LEVEL_PROPERTY, 0, 10000);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.setDuration(6000L);
    animator.setInterpolator(new LinearInterpolator()); // Linear to shift around container
  }

  private static float fraction(float min, float max, float value) {
    // Returns 0 when min equals max to avoid dividing by zero. The result is not clamped:
    // fraction(0, .5, .75) is 1.5.
    return min == max ? 0 : (value - min) / (max - min);
  }

  @Override
  protected boolean onLevelChange(int level) {
    // Returning true tells Drawable the new level changes what is drawn.
    return true;
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.save();

    // Over each cycle of 2000 levels the arc grows from 1° to 306° during the first half and
    // shrinks back during the second half, while the whole arc keeps rotating.
    arcBounds.set(getBounds());
    // The stroke is drawn centered, so shrink the bounds by half the stroke width.
    arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f);
    arcPaint.setStrokeWidth(strokeWidth);
    arcPaint.setColor(color);

    int level = getLevel();
    // Fraction of the current 2000-level cycle.
    float levelFraction = (level % 2000) / 2000f;
    boolean lessThanHalf = levelFraction < .5f;
    // Extra rotation of up to 54° within each cycle.
    float baseRotationDegree = 54f * levelFraction;
    // Two full turns over the whole level range, starting at the top.
    float rotation = level * 0.0001f * 2f * 360f + -90f + baseRotationDegree;
    float minArc = 1f;
    float maxArc = 306f;
    float degrees = maxArc * INTERPOLATOR.getInterpolation(fraction(0f, .5f, levelFraction));
    float otherDegrees =
        maxArc * (1 - INTERPOLATOR.getInterpolation(fraction(.5f, 1f, levelFraction)));
    // The sweep never drops below 1°, so the arc never vanishes at cycle boundaries.
    float sweep = Math.max(minArc, lessThanHalf ? degrees : otherDegrees);

    canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
    canvas.drawArc(
        arcBounds,
        lessThanHalf ? 0f : maxArc - sweep, sweep,
        false,
        arcPaint);

    canvas.restore();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  /**
   * Alpha and color filters are ignored; only the color and strokeWidth fields affect drawing.
   */
  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter filter) {
  }
}
