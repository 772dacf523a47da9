/*
 * LinearLayout that measures normally, then measures again when the size helper's exceedsMax check
 * is true. The second pass uses specs the helper derives from the first result and the original
 * specs. The helper reads its settings from the same attributes the layout is inflated with.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.MaxSizeHelper;

public class MaxSizeLinearLayout extends LinearLayout {

    private final MaxSizeHelper sizeHelper;

    public MaxSizeLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        sizeHelper = new MaxSizeHelper(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The second pass runs only when the check is true, so every other layout is measured
        // once.
        if (sizeHelper.exceedsMax(getMeasuredWidth(), getMeasuredHeight())) {
            super.onMeasure(sizeHelper.measureWidth(getMeasuredWidth(), widthMeasureSpec),
                    sizeHelper.measureHeight(getMeasuredHeight(), heightMeasureSpec));
        }
    }
}
