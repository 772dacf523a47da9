/*
 * Shrinks ViewPager pages as they move away from the centre, scaling both axes by one minus half
 * the square of the position limited to -1..1.
 */
package ru.yandex.radio.ui.pager;

import android.view.View;

import ru.yandex.radio.util.MathUtils;

public class ZoomPageTransformer extends PageTransformerBase {

    private static final float MIN_SCALE = 0.5f;

    private static float square(float arg) {
        return arg * arg;
    }

    @Override
    public void transformPage(View page, float position) {
        /**
         * {@param position} may have these values: -1 -> 0 -> +1
         */

        position = MathUtils.clamp(-1, 1, position);

        // For example, position 0 gives scale 1, ±0.5 gives 1 - 0.25 × 0.5 = 0.875, and ±1 gives
        // the minimum of 0.5.
        final float scale = 1 - square(position) * MIN_SCALE;

        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
