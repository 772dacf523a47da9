/*
 * Builds a PropertyValuesHolder that animates a float from 0 to 1 on a PathPointProperty made from
 * the given point property and path, so the animator drives that wrapper rather than the point
 * directly.
 */
package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

import androidx.annotation.NonNull;

final class PathPropertyFactory implements PathValuesFactory {
    PathPropertyFactory() {
    }

    @Override
    @NonNull
    public final PropertyValuesHolder create(@NonNull Property<?, PointF> property,
                                             @NonNull Path path) {
        return PropertyValuesHolder.ofFloat(new PathPointProperty(property, path), 0.0F, 1.0F);
    }
}
