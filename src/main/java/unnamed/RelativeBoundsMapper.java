package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

/** A mapper to map relative ratios (0-1) into concrete pixel values. */
public final class RelativeBoundsMapper {
  /**
   * Must be set to the target pixel bounds before any scale call.
   */
  public final Rect bounds = new Rect();

  /** Scales a relative ratio into the absolute value on the x-axis. */
  public final int scaleX(float value) {
    // With left 100 and width 200, 0.25 maps to 150. Ratios outside 0 to 1 land outside the
    // bounds.
    return Math.round(bounds.left + value * bounds.width());
  }

  /** Scales a relative ratio into an absolute value on the y-axis. */
  public final int scaleY(float value) {
    return Math.round(bounds.top + value * bounds.height());
  }

  /** Maps a relative-space rect to an absolute-space rect, storing the results in {@code dest}. */
  public final void mapRect(RectF relativeBounds, Rect dest) {
    dest.set(
        scaleX(relativeBounds.left),
        scaleY(relativeBounds.top),
        scaleX(relativeBounds.right),
        scaleY(relativeBounds.bottom));
  }
}
