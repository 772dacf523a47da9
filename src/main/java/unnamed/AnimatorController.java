package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Wraps Animator pause, resume and pause-listener calls behind one interface.
 */
interface AnimatorController {

    /**
     * Pause a started animation
     */
    void pause(Animator animator);

    /**
     * Adds a listener that is called when the animation is paused.
     */
    void addPauseListener(Animator animator, AnimatorListenerAdapter pauseListener);

    /**
     * Resume a paused animation
     */
    void resume(Animator animator);
}
