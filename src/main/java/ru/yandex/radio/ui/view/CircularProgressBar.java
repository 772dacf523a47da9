/*
 * Draws a circular progress indicator: an optional full background ring painted directly, with an
 * ArcProgressDrawable drawn on top for the progress. Stroke width, progress colour and background
 * colour come from styled attributes. They fall back to the constructor arguments when the view is
 * built in code, or to zero when it is inflated. onMeasure sizes the drawable to the smaller side,
 * and the drawable is registered with this view as its callback.
 */
package ru.yandex.radio.ui.view;

import ru.yandex.radio.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ArcProgressDrawable;

public class CircularProgressBar extends View {

    private ArcProgressDrawable progressDrawable;
    private float inset;
    private Paint paint;
    private RectF bounds;

    public CircularProgressBar(final Context context,
            final float strokeWidth, final int progressColor) {
        super(context);
        // Views built in code start with progress 1.0; inflated ones start at 0.
        init(context, null, strokeWidth, progressColor, 1.f);
    }

    public CircularProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0, 0);
    }

    private void init(final Context context, final AttributeSet attrs, float strokeWidth,
            int progressColor, float p) {
        bounds = new RectF();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CircularProgressBar, 0, 0);
        // An attribute value, when present, overrides the passed argument.
        strokeWidth = a.getDimension(3, strokeWidth);
        progressColor = a.getInt(5, progressColor);
        // The background colour defaults to 0, which equals Color.TRANSPARENT, so onDraw skips the
        // ring unless the attribute is set.
        int defBackground = a.getInt(4, 0);
        a.recycle();

        progressDrawable = new ArcProgressDrawable(progressColor, strokeWidth);
        progressDrawable.setProgress(p);
        progressDrawable.setCallback(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(defBackground);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Half the stroke width keeps the stroke inside the view: with a 4 px stroke the oval
        // spans 2 to width-2.
        inset = strokeWidth / 2;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (paint.getColor() != Color.TRANSPARENT) {
            int width = getMeasuredWidth();
            int height = getHeight();
            bounds.set(inset, inset, width - inset, height - inset);
            canvas.drawOval(bounds, paint);
        }
        progressDrawable.draw(canvas);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        progressDrawable.setBounds(0, 0, size, size);
    }

    /**
     * Changes only the inset of the ring and the drawable, not the view's padding. It does not
     * invalidate, so the new inset shows on the next draw.
     */
    public void setPadding(final float inset) {
        this.inset = inset;
        progressDrawable.inset = inset;
    }

    public void setProgress(final float progress) {
        progressDrawable.setProgress(progress);
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        // Accepting the drawable here lets its invalidations, sent through the callback set in
        // init, redraw this view.
        return (who == progressDrawable) || super.verifyDrawable(who);
    }
}
