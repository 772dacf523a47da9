/*
 * Wraps an animator listener so that each of the four callbacks ignores its argument and passes
 * the animator stored at construction instead. The delegate therefore always sees the same object,
 * whichever animator fired.
 */
package unnamed;

import android.animation.Animator;

final class AnimatorListenerForwarder implements Animator.AnimatorListener {
  /**
   * Reported to the delegate in place of whatever animator raised the event.
   */
  private final Animator animator;
  private final Animator.AnimatorListener listener;

  public AnimatorListenerForwarder(Animator animator, Animator.AnimatorListener listener) {
    this.animator = animator;
    this.listener = listener;
  }

  @Override public final void onAnimationCancel(Animator animation) {
    listener.onAnimationCancel(animator);
  }

  @Override public final void onAnimationEnd(Animator animation) {
    listener.onAnimationEnd(animator);
  }

  @Override public final void onAnimationRepeat(Animator animation) {
    listener.onAnimationRepeat(animator);
  }

  @Override public final void onAnimationStart(Animator animation) {
    listener.onAnimationStart(animator);
  }
}
