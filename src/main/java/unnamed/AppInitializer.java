package unnamed;

import android.content.Context;

/**
 * The app's start-up step that RotorApp runs before it builds the component. Nothing in the tree
 * says what else it sets up, so it sets up nothing more.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
    }
}
