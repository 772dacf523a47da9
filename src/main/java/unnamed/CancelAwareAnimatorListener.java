package unnamed;

import android.animation.Animator;

/**
 * An {@link Animator.AnimatorListener} which ignores cancellations when executing an action. To be
 * notified when the animation is not cancelled, use {@link #onFinished()}.
 */
public class CancelAwareAnimatorListener implements Animator.AnimatorListener {
  /**
   * Reset when each run starts, so a cancelled run does not suppress onFinished for a later run.
   */
  private boolean cancelled;

  @Override
  public void onAnimationEnd(Animator animation) {
    // Animator calls onAnimationEnd after onAnimationCancel, so this check keeps cancelled runs
    // from reaching onFinished.
    if (!cancelled) {
      onFinished();
    }
  }

  /** Invoked when overriding this class when an animation ends and is not cancelled. */
  public void onFinished() {
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
    cancelled = false;
  }
}
