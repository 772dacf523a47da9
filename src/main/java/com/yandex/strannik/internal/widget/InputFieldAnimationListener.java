/*
 * Forwards each frame of a ValueAnimator to InputFieldView.applyAnimatedValue with the view it was
 * built for; create() is the only way to get one, since the constructor is private.
 */
package com.yandex.strannik.internal.widget;

import android.animation.ValueAnimator;

final class InputFieldAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final InputFieldView view;

    private InputFieldAnimationListener(InputFieldView inputFieldView) {
        this.view = inputFieldView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        InputFieldView.applyAnimatedValue(this.view, valueAnimator);
    }

    public static ValueAnimator.AnimatorUpdateListener create(InputFieldView inputFieldView) {
        return new InputFieldAnimationListener(inputFieldView);
    }
}
