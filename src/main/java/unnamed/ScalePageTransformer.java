/*
 * Scales pages down with their distance from the current page and shifts pages near offset -1
 * further left. Pages with an offset outside (-1, 1] are left unchanged.
 */
package unnamed;

import android.view.View;

public final class ScalePageTransformer extends BasePageTransformer {

    @Override
    public final void transformPage(View page, float position) {

        if (!(position <= 1 && position > -1)) {
            return;
        }

        // Scale falls by a third of the offset but never below 0.85: offset 0.3 gives 0.9, and
        // offset 0.6 gives 0.8, which is clamped to 0.85.
        final float transformAmount = 1 - Math.abs(position / 3);

        final float scale = Math.max(.85f, transformAmount);

        page.setScaleX(scale);
        page.setScaleY(scale);

        final float transactionAmount;
        if (position < -.9f) {
            // Between -1 and -0.9 the page moves left by up to 8% of its width; at -0.95 the shift
            // is -0.05*0.8 = -4% of the width.
            transactionAmount = (position + 0.9f) * page.getWidth() * .8f;
        } else {
            transactionAmount = 0f;
        }

        page.setTranslationX(transactionAmount);
    }
}
