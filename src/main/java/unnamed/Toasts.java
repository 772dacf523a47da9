package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts of the screens.
 */
public final class Toasts {

    private Toasts() {
    }

    public static void showToast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /** Shows the text just below the view, as a hint for a toolbar action's long press. */
    public static void showToastNearView(Context context, View view, CharSequence text) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.START, location[0], location[1] + view.getHeight());
        toast.show();
    }
}
