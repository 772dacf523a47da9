/*
 * Picks one PathValuesFactory when the class loads, based on the SDK level, and hands it every
 * request for a path-driven PropertyValuesHolder.
 */
package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.Property;

final class PathAnimatorHelper {
    private static PathValuesFactory helper;

    static {
        // Lollipop and newer use PathValuesHolderFactory; older releases use PathPropertyFactory.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            helper = new PathValuesHolderFactory();
        } else {
            helper = new PathPropertyFactory();
        }
    }

    static PropertyValuesHolder createPathValues(final Property<?, PointF> property, final Path path) {
        return helper.create(property, path);
    }
}
