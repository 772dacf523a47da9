/*
 * Adapts Android's Animator.AnimatorListener to single-method callbacks. The static factories
 * build a listener that holds either a start callback or an end callback, and the animator then
 * calls it. When the animation ends or is cancelled, the listener removes every listener from the
 * animator, so the animator holds none of them afterwards.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorCallbackListener implements Animator.AnimatorListener {

    private final EndCallback endCallback;
    private final StartCallback startCallback;
    private final CancelCallback cancelCallback;
    private final RepeatCallback repeatCallback;

    private AnimatorCallbackListener(StartCallback startCallback, EndCallback endCallback) {
        this.startCallback = startCallback;
        this.endCallback = endCallback;
        this.cancelCallback = null;
        this.repeatCallback = null;
    }

    public static Animator.AnimatorListener ofEnd(EndCallback callback) {
        return new AnimatorCallbackListener(null, callback);
    }

    public static Animator.AnimatorListener ofStart(StartCallback callback) {
        return new AnimatorCallbackListener(callback, null);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Clears every listener on the animator, including ones added elsewhere, and runs no
        // callback.
        animation.removeAllListeners();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Listeners are removed before the end callback runs, so a callback that adds a listener
        // to the same animator again does not lose it to this call.
        animation.removeAllListeners();

        if (endCallback != null) {
            endCallback.onAnimationEnd();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (startCallback != null) {
            startCallback.onAnimationStart();
        }
    }

    public interface EndCallback {
        void onAnimationEnd();
    }

    public interface RepeatCallback {
    }

    public interface StartCallback {
        void onAnimationStart();
    }

    public interface CancelCallback {
    }
}
