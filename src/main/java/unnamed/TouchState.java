package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.VelocityTracker;

/** Helper class that encapsulates some details about the current touch state of the view. */
public final class TouchState {

  // Keep track of the previous/current touch points.
  public float downX;
  public float downY;
  public float startX;
  public float startY;
  public float dx;
  public float dy;

  public boolean isDragging;
  public boolean isMoving;
  public RecyclerView recyclerView;
  public VelocityTracker velocityTracker;
  public float velocityX;
  public float velocityY;

  /**
   * Helper function to normalize an angle to between -Pi and Pi
   *
   * @param radians Angle to normalize, in radians.
   */
  public static float normalizeAngle(float radians) {
    // Only one 2π correction is applied in each direction, so only inputs between -3π and 3π come
    // back within -π to π.
    if (radians < -Math.PI) {
      radians += 2 * Math.PI;
    }

    if (radians > Math.PI) {
      radians -= 2 * Math.PI;
    }

    // 'Radians' is now normalized.
    return radians;
  }
}
