/*
 * Wraps an inflated EditText, and an optional ImageButton placed after it, in a field that adds an
 * error line below and a validity check icon at the right edge. After inflation the children are
 * moved into a RelativeLayout so the icons can overlay the text's right side, and the EditText's
 * right padding is animated to make room for them. reset returns the field to its plain state by
 * dropping the background tint, animating the padding back, hiding the validity icon and emptying
 * the error text. The padding fields captured at inflation are read later by applyAnimatedValue,
 * so onFinishInflate must run first.
 */
package com.yandex.strannik.internal.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yandex.strannik.R;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;

public class InputFieldView extends LinearLayout {
    private int paddingRight;
    /**
     * Copied from the EditText at inflation and reapplied unchanged whenever the right padding is
     * animated.
     */
    int paddingLeft;
    int paddingTop;
    int paddingBottom;
    EditText editText;
    public final AppCompatTextView errorView;

    private final int invalidColor;
    private final int validityIconSize;
    private final int buttonSize;
    private final int animationDuration;

    private int totalPadding;
    private final int validityIconSafeZone;
    private final int buttonSafeZone;
    /**
     * Right padding that clears the action button, or the EditText's own right padding when there
     * is no button.
     */
    private int iconEndPadding;

    private final AppCompatImageView validityIcon;
    private ImageButton actionButton;

    private int inputType;
    private KeyListener keyListener;

    /**
     * Decelerate is used when padding grows, accelerate when it shrinks and when the button slides
     * back.
     */
    private final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();

    public InputFieldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        final Resources resources = getResources();

        invalidColor = ContextCompat.getColor(getContext(), R.color.passport_invalid_registration_field);
        validityIconSize = resources.getDimensionPixelSize(R.dimen.passport_input_field_icon_validity_size);
        validityIconSafeZone = resources.getDimensionPixelSize(R.dimen.passport_input_field_icon_validity_safe_zone);
        buttonSize = resources.getDimensionPixelSize(R.dimen.passport_input_field_icon_button_size);
        buttonSafeZone = resources.getDimensionPixelSize(R.dimen.passport_input_field_icon_button_safe_zone);
        animationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime);

        // Themed through a wrapper context so the error style applies to a view built in code.
        errorView = new AppCompatTextView(
                new ContextThemeWrapper(context, R.style.Passport_Widget_TextView_Error), null, 0);
        errorView.setId(R.id.text_error);
        errorView.setIncludeFontPadding(false);
        TextViewCompat.setTextAppearance(errorView, R.style.Passport_TextAppearance_Regular_Small);

        validityIcon = new AppCompatImageView(context);
        validityIcon.setId(R.id.image_validity);
        validityIcon.setImageResource(R.drawable.passport_ic_check_success);
        validityIcon.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden at first; hideValidityIcon acts only while it is visible.
        validityIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the EditText as the first child and, optionally, an ImageButton as the second;
        // with no second child the button is null and the button steps are skipped.
        editText = (EditText) getChildAt(0);
        actionButton = (ImageButton) getChildAt(1);
        // Detaching first lets both children be added to the container, since a view cannot have
        // two parents.
        removeAllViews();
        RelativeLayout container = new RelativeLayout(getContext());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        container.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        keyListener = editText.getKeyListener();
        inputType = editText.getInputType();

        paddingLeft = editText.getPaddingLeft();
        paddingTop = editText.getPaddingTop();
        paddingBottom = editText.getPaddingBottom();
        // Must be read before createIconLayoutParams runs, because the icons take this value as
        // their right margin.
        paddingRight = editText.getPaddingRight();

        // With 16 px padding, a 48 px button and an 8 px safe zone the text ends 72 px from the
        // right; without a button it keeps its 16 px.
        iconEndPadding = actionButton == null ? paddingRight : paddingRight + buttonSize + buttonSafeZone;

        totalPadding = actionButton == null
                ? paddingRight + validityIconSize + validityIconSafeZone
                : paddingRight + validityIconSize + buttonSize + buttonSafeZone;

        editText.setMaxLines(1);

        LayoutParams errorViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(errorView, errorViewLayoutParams);

        // Added after the EditText so the icons draw over the field's right edge.
        container.addView(validityIcon, createIconLayoutParams(validityIconSize));

        if (actionButton != null) {
            int selectableItemBackground;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Borderless ripple from API 21, plain selectable background before that.
                selectableItemBackground = android.R.attr.selectableItemBackgroundBorderless;
            } else {
                selectableItemBackground = android.R.attr.selectableItemBackground;
            }
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(selectableItemBackground, outValue, true);
            actionButton.setBackgroundResource(outValue.resourceId);
            actionButton.setScaleType(ImageView.ScaleType.CENTER);
            container.addView(actionButton, createIconLayoutParams(buttonSize));
        }

        // Matches the EditText's horizontal padding so error text lines up with the input text.
        errorView.setPadding(paddingLeft, 0, paddingRight, 0);

        final Resources resources = getResources();
        setPadding(0, (int) resources.getDimension(R.dimen.passport_input_field_top_padding), 0, 0);
    }

    public final void reset() {
        editText.getBackground().clearColorFilter();
        restorePadding();
        hideValidityIcon();
        errorView.setText("");
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Square params of the given side, vertically centred and pinned to the right (and to the end
     * on API 17+), inset by the EditText's right padding.
     */
    private RelativeLayout.LayoutParams createIconLayoutParams(int buttonSize) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        layoutParams.rightMargin = paddingRight;
        return layoutParams;
    }

    private void animatePadding(int oldPaddingRight, int newPaddingRight) {
        // Equal values start no animation.
        if (oldPaddingRight == newPaddingRight) {
            return;
        }

        editText.clearAnimation();

        TimeInterpolator interpolator = oldPaddingRight < newPaddingRight
                ? decelerateInterpolator
                : accelerateInterpolator;

        ValueAnimator animator = ValueAnimator.ofInt(oldPaddingRight, newPaddingRight);
        animator.setDuration(animationDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(InputFieldAnimationListener.create(this));
        animator.start();
    }

    /** Sets the animated value as the EditText's right padding. */
    static void applyAnimatedValue(InputFieldView view, ValueAnimator animation) {
        // Left, top and bottom come from the values captured in onFinishInflate and stay fixed;
        // the animated value is an Integer because the animator was built with ofInt.
        view.editText.setPadding(view.paddingLeft, view.paddingTop,
                (Integer) animation.getAnimatedValue(), view.paddingBottom);
    }

    private void restorePadding() {
        // Animates from the current right padding, so it starts from wherever an earlier animation
        // left it.
        animatePadding(editText.getPaddingRight(), iconEndPadding);
    }

    private void hideValidityIcon() {
        if (validityIcon.getVisibility() != VISIBLE) {
            return;
        }

        validityIcon.clearAnimation();
        // Slides the icon out to the right as it is hidden.
        validityIcon.setAnimation(AnimationUtils.makeOutAnimation(getContext(), true));
        validityIcon.setVisibility(GONE);

        if (actionButton != null) {
            actionButton.setTranslationX(actionButton.getTranslationX());
            // Returns the action button to its resting position over the medium animation time.
            actionButton.animate()
                    .translationX(0)
                    .setDuration(animationDuration)
                    .setInterpolator(accelerateInterpolator)
                    .start();
        }
    }

}
