/*
 * A ViewPager that measures itself as a square half as wide as its width spec, ignoring the height
 * spec.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;

public class StationsViewPager extends ViewPager {

    public StationsViewPager(Context context) {
        super(context);
    }

    public StationsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width spec of 321px gives Math.round(160.5) = 161, so the pager measures 161x161.
        int size = Math.round(MeasureSpec.getSize(widthMeasureSpec) / 2.0f);

        try {
            setMeasuredDimension(size, size);
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            );
        } catch (IllegalStateException exception) {
            // An IllegalStateException during measurement is logged at info level and not
            // rethrown, so the size set above stays in place.
            Log.i("StationViewPager", exception.getMessage());
        }
    }
}
