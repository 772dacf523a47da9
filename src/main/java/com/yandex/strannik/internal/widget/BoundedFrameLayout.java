/*
 * Caps a FrameLayout's content area by padding it symmetrically during measurement, in both width
 * and height, from two theme-styled dimensions.
 */
package com.yandex.strannik.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.strannik.R;


/**
 * {@link FrameLayout} whose content is bounded to {@link BoundedFrameLayout#maxWidth} in width. On wider sizes,
 * the content is centered with horizontal padding.
 */
public final class BoundedFrameLayout extends FrameLayout {
    private final float maxWidth;
    private final float maxHeight;

    public BoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PassportBoundedFrameLayout, 0, 0);

        // A missing attribute defaults to Float.MAX_VALUE, so that axis never gets padding.
        maxWidth = ta.getDimension(R.styleable.PassportBoundedFrameLayout_passport_maxWidth, Float.MAX_VALUE);
        maxHeight = ta.getDimension(R.styleable.PassportBoundedFrameLayout_passport_maxHeight, Float.MAX_VALUE);

        // Clipping is disabled so children may still draw into the computed padding.
        setClipToPadding(false);
        setClipChildren(false);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: a 1000px width with maxWidth 600 gives (1000 - 600) / 2 = 200px padding on each
        // side; the float result is truncated.
        int padding = (widthSize > maxWidth) ? (int) ((widthSize - maxWidth) / 2f) : 0;

        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int paddingV = (heightSize > maxHeight) ? (int) ((heightSize - maxHeight) / 2f) : 0;
        // Padding is set before super.onMeasure so children are measured within the bounded area;
        // it replaces any padding given in layout attributes.
        setPadding(padding, paddingV, padding, paddingV);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
