/*
 * Forwards each call straight to the Animator's own pause, addPauseListener and resume methods,
 * and keeps no state of its own.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DefaultAnimatorController implements AnimatorController {

    @Override
    public final void pause(Animator animator) {
        animator.pause();
    }

    @Override
    public final void addPauseListener(Animator animator, final AnimatorListenerAdapter pauseListener) {
        animator.addPauseListener(pauseListener);
    }

    @Override
    public final void resume(Animator animator) {
        animator.resume();
    }
}
