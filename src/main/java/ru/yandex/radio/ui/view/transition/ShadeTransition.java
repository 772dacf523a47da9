/*
 * Reverses Fade. Views that appear get the fade-out animation and are made INVISIBLE when it ends,
 * while views that disappear get the fade-in animation. Both constructors only forward to Fade,
 * and the second one lets the transition be declared with attributes.
 */
package ru.yandex.radio.ui.view.transition;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.Fade;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AnimatorCallbackListener;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ShadeTransition extends Fade {

    public ShadeTransition() {
        super();
    }

    public ShadeTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Uses the disappear animation for an appearing view, and the end listener sets that view
        // INVISIBLE once the animation finishes.
        Animator animator = super.onDisappear(sceneRoot, view, startValues, endValues);
        animator.addListener(AnimatorCallbackListener.ofEnd(() -> view.setVisibility(View.INVISIBLE)));
        return animator;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // A disappearing view gets the appear animation.
        return super.onAppear(sceneRoot, view, startValues, endValues);
    }
}
