/*
 * Shrinks pages as they move away from the center and fades the station cover on StationBoardView
 * pages.
 */
package unnamed;

import android.view.View;

import ru.yandex.radio.ui.board.StationBoardView;
import ru.yandex.radio.util.MathUtils;

/**
 * ScaleTransformer масштабирует страницы во время свайпа и меняет прозрачность обложки станции
 */
public final class ScaleTransformer extends BasePageTransformer {

    @Override
    public void transformPage(final View page, float scrollFactor) {
        // Clamping gives pages more than one page away the same scale as pages exactly one page
        // away.
        scrollFactor = MathUtils.clamp(-1, 1, scrollFactor);

        // Scale falls quadratically from 1 at the center to 0.6 at ±1; e.g. 0.5 gives 0.9.
        final float deformation = 1 - (0.39999998f * (scrollFactor * scrollFactor));

        page.setScaleX(deformation);
        page.setScaleY(deformation);


        if (!(page instanceof StationBoardView)) {
            return;
        }
        // Alpha falls from 1 to 0 the same way and snaps to 1 above 0.99.
        final float alpha = 1 - (scrollFactor * scrollFactor);
        ((StationBoardView) page).mCover.setAlpha(alpha > 0.99f ? 1f : alpha);
    }
}
