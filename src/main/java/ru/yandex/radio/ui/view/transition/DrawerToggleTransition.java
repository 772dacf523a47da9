/*
 * Animates the progress of a DrawerArrowDrawable shown in an ImageView as that view appears or
 * disappears in a scene transition. onAppear and onDisappear check the view and its drawable, then
 * createProgressAnimator builds a TimeAnimator whose every tick calls updateProgress.
 * updateProgress turns the elapsed time into a fraction of the transition's duration, runs it
 * forwards when appearing and backwards when disappearing, and ends the animator once the elapsed
 * time passes the duration.
 */
package ru.yandex.radio.ui.view.transition;

import android.animation.Animator;
import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.yandex.radio.util.MathUtils;

/**
 * Simple {@link Visibility} transition that animates {@link DrawerArrowDrawable} progress
 * from 0 to 1 when appearing and from 1 back to 0 when disappearing.
 */

public class DrawerToggleTransition extends Visibility {

    public DrawerToggleTransition() {
    }

    public DrawerToggleTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The returned animator carries no values of its own; progress comes only from the time
     * listener, and the duration set here is the same one updateProgress divides by.
     */
    private Animator createProgressAnimator(final DrawerArrowDrawable drawable, final boolean reverse) {
        TimeAnimator animator = new TimeAnimator();
        animator.setTimeListener((animation, totalTime, deltaTime) -> updateProgress(drawable, reverse, animator, animation, totalTime, deltaTime));
        animator.setDuration(getDuration());
        return animator;
    }

    private void updateProgress(DrawerArrowDrawable drawable, boolean reverse, TimeAnimator animator, TimeAnimator animation, long totalTime, long deltaTime) {
        float duration = getDuration();
        // Elapsed time over duration is passed to MathUtils.clamp with bounds 0 and 1: with a 300
        // ms duration, 60 ms gives 0.2 forwards or 0.8 when reversed, and 150 ms gives 0.5 either
        // way.
        float t = MathUtils.clamp(0, 1, totalTime / duration);
        if (reverse) {
            t = 1f - t;
        }

        // The mirror flag changes only at the exact end points, so every in-between frame keeps
        // whatever mirror state was last set.
        if (t == 1f) {
            drawable.setVerticalMirror(true);
        } else if (t == 0f) {
            drawable.setVerticalMirror(false);
        }
        drawable.setProgress(t);

        // A TimeAnimator keeps ticking on its own, so the listener ends it once the elapsed time
        // passes the duration.
        if (totalTime > duration) {
            animator.end();
        }
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Returning null gives no animation for a view that is not an ImageView or whose drawable
        // is not a DrawerArrowDrawable.
        if (!(view instanceof ImageView)) {
            return null;
        }
        Drawable drawable = ((ImageView) view).getDrawable();
        if (!(drawable instanceof DrawerArrowDrawable)) {
            return null;
        }
        return createProgressAnimator((DrawerArrowDrawable) drawable, false);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Same checks as onAppear; only the reverse flag differs.
        if (!(view instanceof ImageView)) {
            return null;
        }
        Drawable drawable = ((ImageView) view).getDrawable();
        if (!(drawable instanceof DrawerArrowDrawable)) {
            return null;
        }
        return createProgressAnimator((DrawerArrowDrawable) drawable, true);
    }
}
