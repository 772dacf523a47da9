/*
 * Builds circular-reveal animators that grow a circle over a view as it appears and shrink it to
 * nothing as it disappears. The circle's center comes from two optional XML attributes read in the
 * constructor; when either is missing or negative, the view's middle is used. getMaxRadius picks
 * the full radius, createAnimator picks start and end radii for the direction, and onAppear keeps
 * the view invisible until its listener makes it visible.
 */
package ru.yandex.radio.ui.view.transition;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import unnamed.AnimatorCallbackListener;
import unnamed.AnimatorWrapper;
import unnamed.Styleable;

/**
 * A transition that reveals or hides a view using a circular mask. If no center is specified,
 * the center of the view is used.
 */
public class RevealTransition extends Visibility {
    /**
     * Null means use the view's middle; set only when both attributes are zero or more.
     */
    private Point center;

    public RevealTransition() {
    }

    public RevealTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.Attrs.RevealTransition);
        // Index 0 is x and index 1 is y; the default of -1 marks an absent attribute, so any
        // negative value leaves center null.
        int x = array.getInt(0, -1);
        int y = array.getInt(1, -1);
        if (x >= 0 && y >= 0) {
            center = new Point(x, y);
        }
        array.recycle();
    }

    private static float halfDiagonal(int x, int y) {
        return (float) Math.hypot(x, y) / 2f;
    }

    /**
     * Without a center the radius is half the view's diagonal, which reaches each corner from the
     * middle: a 200x100 view gives hypot(200, 100) / 2, about 111.8. With a center it is the
     * distance to the farthest corner: center (50, 20) in that view gives hypot(150, 80) = 170.
     */
    private float getMaxRadius(View view) {
        if (center == null) {
            return halfDiagonal(view.getWidth(), view.getHeight());
        } else {
            int left = center.x;
            int top = center.y;
            int right = view.getWidth() - left;
            int bottom = view.getHeight() - top;
            return (float) Math.hypot(Math.max(left, right), Math.max(top, bottom));
        }
    }

    private static Animator createCenterReveal(final View view, float startRadius, float endRadius) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        return createReveal(view, new Point(cx, cy), startRadius, endRadius);
    }

    private static Animator createReveal(View view, Point center, float startRadius, float endRadius) {
        return ViewAnimationUtils.createCircularReveal(view, center.x, center.y, startRadius, endRadius);
    }

    private Animator createAnimator(final View view, boolean appearing) {
        float maxRadius = getMaxRadius(view);
        if (center == null) {
            // Appearing runs from a radius of 100 up to maxRadius; disappearing runs from
            // maxRadius down to 0.
            return createCenterReveal(view, appearing ? 100f : maxRadius, appearing ? maxRadius : 0f);
        } else {
            return createReveal(view, center, appearing ? 100f : maxRadius, appearing ? maxRadius : 0);
        }

    }

    private static void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // The view starts invisible; the listener built by AnimatorCallbackListener sets it back
        // to VISIBLE.
        view.setVisibility(View.INVISIBLE);

        AnimatorWrapper animator = new AnimatorWrapper(createAnimator(view, true));
        animator.addListener(AnimatorCallbackListener.callbackListener(() -> makeVisible(view)));
        return animator;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Disappearing returns the wrapped reveal with no visibility listener.
        return new AnimatorWrapper(createAnimator(view, false));
    }
}
