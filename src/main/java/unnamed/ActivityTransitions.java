/*
 * Starts activities with a scene-transition animation where the platform supports one, falls back
 * to a plain start, and removes RelativeLayout rules on old API levels.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RelativeLayout;

public final class ActivityTransitions {

    /**
     * On API 21 and later this starts for result with request code 1 and a scene-transition
     * bundle; if building or using those options throws, the exception is dropped and the plain
     * call below runs, so the activity is started once either way.
     */
    public static void startActivityWithTransition(final Activity activity, final Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.startActivityForResult(intent, 1, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                return;
            } catch (Exception ignored) {
            }
        }

        activity.startActivityForResult(intent, 1);
    }

    public static void startActivityCompat(final Context context, final Intent intent) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                    return;
                } catch (Exception ignored) {
                }
            }

            activity.startActivity(intent);
        } else {
            // A context that is not an activity has no task to start into, so the platform
            // requires FLAG_ACTIVITY_NEW_TASK here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void removeLayoutRule(final RelativeLayout.LayoutParams lp, final int rule) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.removeRule(rule);
        } else {
            // Before API 17 there is no removeRule, and setting a rule's anchor to 0 clears it.
            lp.addRule(rule, 0);
        }
    }
}
