package unnamed;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;

/** The easing of ArcProgressDrawable2's growing and shrinking arc. */
public final class Interpolators {

    public static final TimeInterpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    private Interpolators() {
    }
}
