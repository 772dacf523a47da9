/*
 * Shows one of three stacked indicators for a validation state (a success icon, an error icon or a
 * tinted progress spinner) or nothing at all, and animates between them. All three views are added
 * hidden to the frame and looked up through a map in which INDETERMINATE has no view. transitionTo
 * takes both the old and the new state from the caller, records the new one in state, and swaps
 * the views with a 150 ms fade and vertical slide.
 */
package com.yandex.strannik.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.support.ViewUtils;

import java.util.Map;

import android.support.v4.util.ArrayMap;
import android.support.v4.content.res.ResourcesCompat;

public class LoginValidationIndicator extends FrameLayout {
    private final ImageView validIcon;

    private final ImageView invalidIcon;

    private final ProgressBar progressBar;

    public enum ValidationState {
        INDETERMINATE,
        PROGRESS,
        VALID,
        INVALID
    }

    /**
     * Written only by transitionTo, which hides the view for the caller's from argument rather
     * than for this field.
     */
    public ValidationState state = ValidationState.INDETERMINATE;

    private Map<ValidationState, View> viewsByState = new ArrayMap<>();

    public LoginValidationIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginValidationIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        validIcon = new ImageView(getContext());
        validIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.passport_ic_login_validation_ok, getContext().getTheme()));
        validIcon.setVisibility(GONE);
        addView(validIcon);

        invalidIcon = new ImageView(getContext());
        invalidIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.passport_ic_login_validation_error, getContext().getTheme()));
        invalidIcon.setVisibility(GONE);
        addView(invalidIcon);

        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        ViewUtils.tintProgressBar(getContext(), progressBar, R.color.passport_login_validation_progress_bar);
        addView(progressBar);

        // The null entry means the indeterminate state shows nothing, and the animation steps for
        // it are skipped.
        viewsByState.put(ValidationState.INDETERMINATE, null);
        viewsByState.put(ValidationState.VALID, validIcon);
        viewsByState.put(ValidationState.INVALID, invalidIcon);
        viewsByState.put(ValidationState.PROGRESS, progressBar);

        // Lets children that slide past the bounds stay visible instead of being clipped.
        setClipToPadding(false);
        setClipChildren(false);
    }

    public final void transitionTo(ValidationState from, ValidationState to) {
        // Same state means no animation and state left as it is.
        if (from == to) {
            return;
        }
        state = to;

        View hideView = viewsByState.get(from);
        View showView = viewsByState.get(to);

        if (hideView != null) {
            // The outgoing view fades and slides up by the indicator's height; it stays VISIBLE
            // with alpha 0 afterwards.
            hideView.animate().setDuration(150).alpha(0f).start();
            hideView.animate().setDuration(150).translationY(-getMeasuredHeight()).start();
        }
        if (showView != null) {
            // The incoming view starts transparent one height below and rises to 0 while fading
            // in: with a 48 px tall indicator it moves from 48 to 0 over 150 ms.
            showView.setAlpha(0f);
            showView.setVisibility(VISIBLE);
            showView.animate().setDuration(150).alpha(1f).start();
            showView.setTranslationY(getMeasuredHeight());
            showView.animate().setDuration(150).translationY(0).start();
        }
    }

}
