/*
 * A spinner view that draws a SpinnerDrawable sized to the measured view and keeps redrawing each
 * frame while visible. Stroke width and colour come from the view's styled attributes, with
 * resource defaults. setAngle writes the drawable's sweep angle directly, and the redraw loop
 * shows it on the next frame.
 */
package ru.yandex.radio.ui.view;

import ru.yandex.radio.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.SpinnerDrawable;

public class YRotationProgressView extends View {

    private final SpinnerDrawable ringDrawable;

    public YRotationProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.YRotationProgressView, 0, 0);

        final float defaultStrokeWidth = getResources().getDimension(2131165537);
        // Attribute index 1 gives the stroke width and index 0 the colour, read as an integer; the
        // TypedArray is recycled after both reads.
        final float strokeWidth = ar.getDimension(1,
                defaultStrokeWidth);
        final int color = ar.getInteger(0,
                getResources().getColor(2131099955));
        ringDrawable = new SpinnerDrawable(color, strokeWidth);
        ar.recycle();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        ringDrawable.draw(canvas);

        final boolean isVisible = getVisibility() == VISIBLE;
        // Each frame schedules the next while VISIBLE, so the loop stops once the view is
        // INVISIBLE or GONE.
        if (isVisible) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // A zero width or height leaves the previous bounds in place.
        if (width > 0 && height > 0) {
            ringDrawable.setBounds(0, 0, width, height);
        }
    }

    public void setAngle(final int angle) {
        // No invalidate here; the per-frame redraw loop picks up the new angle.
        ringDrawable.sweepAngle = angle;
    }
}
