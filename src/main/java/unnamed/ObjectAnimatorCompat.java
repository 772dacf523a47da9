/*
 * Builds an ObjectAnimator that moves a PointF property along a Path. The factory is chosen once
 * in the static block: PathAnimatorFactory on API 21 and up, LegacyObjectAnimatorImpl below that.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.Property;

final class ObjectAnimatorCompat {

    private static AnimatorFactory IMPL;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new PathAnimatorFactory();
        } else {
            IMPL = new LegacyObjectAnimatorImpl();
        }
    }

    static <T> ObjectAnimator ofPath(T target, Property<T, PointF> property, Path path) {
        return IMPL.createAnimator(target, property, path);
    }
}
