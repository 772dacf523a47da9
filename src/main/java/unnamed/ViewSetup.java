package unnamed;

import android.view.View;

/** Setup of a view built in code rather than restored from a layout. */
public final class ViewSetup {

    private ViewSetup() {
    }

    /**
     * The view's children keep no state through their parent: a selector numbers its buttons from
     * 0, so two selectors on one screen share ids and one's saved check would land in the other.
     */
    public static void apply(View view) {
        view.setSaveFromParentEnabled(false);
    }
}
