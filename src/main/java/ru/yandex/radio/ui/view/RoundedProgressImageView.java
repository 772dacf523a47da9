/*
 * Shows an image with a progress drawable painted over it. The drawable is created in every
 * constructor and setProgress passes values to it. Measuring sizes it to a top-left square whose
 * side is the smaller measured dimension, and drawing paints it after the image.
 */
package ru.yandex.radio.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ProgressDrawable;

public class RoundedProgressImageView extends ImageView {

    /**
     * Created in every constructor, so it is non-null by the time measuring, drawing or
     * setProgress run.
     */
    private ProgressDrawable progressDrawable;

    public RoundedProgressImageView(Context context) {
        this(context, null);
    }

    public RoundedProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable(context);
    }

    @TargetApi(21)
    public RoundedProgressImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDrawable(context);
    }

    private void initDrawable(Context context) {
        progressDrawable = new ProgressDrawable(context);
    }

    public void setProgress(float progress) {
        progressDrawable.setProgress(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Runs after super.onMeasure so the measured size is final; a 300x200 view gives the
        // drawable bounds 0,0,200,200.
        progressDrawable.setBounds(0, 0, min, min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the progress paints on top of the image.
        progressDrawable.draw(canvas);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Only the progress drawable's requests lead to a redraw, which is scheduled for the next
        // animation frame.
        if (progressDrawable == drawable) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Tells the framework this view has no overlapping content, so alpha can be applied
        // without an offscreen buffer.
        return false;
    }
}
