/*
 * Image view for a cover that stays square, draws a border one density pixel wide around the
 * centred square, and darkens its drawable while pressed. onMeasure passes one of the two measure
 * specs for both axes, so the view takes the square of the chosen side. onTouchEvent applies a
 * colour filter on touch down and removes it on any other action, then leaves click handling to
 * the base class.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class CoverView extends AppCompatImageView {

    /**
     * Multiplying each colour channel by 0xCC darkens the image to about 80% brightness.
     */
    private static final LightingColorFilter pressedFilter = new LightingColorFilter(0xFFCCCCCC, 0);
    private final Rect bounds;
    private final Paint borderPaint;
    private boolean pressed;

    public CoverView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        bounds = new Rect();
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(context.getResources().getColor(2131099693));
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int min = Math.min(width, height);
        // Builds a square of side min centred in the view and inset by 1 px on each side; e.g. a
        // 200x100 view gives left 51, top 1, right 149, bottom 99.
        bounds.set(width / 2 - min / 2 + 1,
                height / 2 - min / 2 + 1,
                width / 2 + min / 2 - 1,
                height / 2 + min / 2 - 1);
        canvas.drawRect(bounds, borderPaint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A wrap-content width uses the height spec for both sides, and so does a fixed height
        // whose width spec is larger; otherwise the width spec wins. For example, a 300x200 spec
        // with a fixed height gives 200x200.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT &&
                MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        Drawable drawable = getDrawable();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The pressed flag sets the filter once per gesture, and only on clickable views.
                if (!pressed && isClickable()) {
                    pressed = true;
                    if (drawable != null) {
                        drawable.setColorFilter(pressedFilter);
                        invalidate();
                    }
                }
                break;
            // Every action other than down, including move, clears the press state, so the
            // darkening lasts only until the first move event.
            default:
                if (pressed && isClickable()) {
                    pressed = false;
                    if (drawable != null) {
                        drawable.setColorFilter(null);
                        invalidate();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
