/*
 * Reads optional maximum width and height attributes for a view and clamps its measure specs to
 * them. Integer.MAX_VALUE marks a limit that was not set, and in that case the incoming spec is
 * returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import ru.yandex.radio.R;

public final class MaxSizeHelper {

    private final int maxWidth;
    private final int maxHeight;

    public MaxSizeHelper(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthLayout);
        maxWidth = a.getDimensionPixelSize(1, Integer.MAX_VALUE);
        maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
        // The TypedArray must be recycled once read and cannot be used afterwards.
        a.recycle();
    }

    public final boolean exceedsMax(int width, int height) {
        return width > maxWidth || height > maxHeight;
    }

    public final int measureHeight(int height, int heightMeasureSpec) {
        if (maxHeight == Integer.MAX_VALUE) {
            return heightMeasureSpec;
        }

        final int newHeight = Math.min(maxHeight, height);
        // The result is always EXACTLY, whatever the incoming spec mode. With maxHeight 200, a
        // height of 300 gives EXACTLY 200 and a height of 150 gives EXACTLY 150.
        return View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY);
    }

    public final int measureWidth(int width, int widthMeasureSpec) {
        if (maxWidth == Integer.MAX_VALUE) {
            return widthMeasureSpec;
        }

        final int newWidth = Math.min(maxWidth, width);
        return View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY);
    }
}
