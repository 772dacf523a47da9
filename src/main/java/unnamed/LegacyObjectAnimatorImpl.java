/*
 * Builds an ObjectAnimator that moves a PointF property along a Path by wrapping both in a
 * PathPointProperty and animating that float property from 0 to 1.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

final class LegacyObjectAnimatorImpl implements AnimatorFactory {

    @Override
    public final <T> ObjectAnimator createAnimator(T target, Property<T, PointF> property, Path path) {
        final Property<T, Float> pathProp = new PathPointProperty<>(property, path);
        return ObjectAnimator.ofFloat(target, pathProp, 0f, 1f);
    }
}
