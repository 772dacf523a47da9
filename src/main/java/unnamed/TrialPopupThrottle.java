/*
 * Decides whether the trial popup may show: at most once per 30 minutes, and only while the trial
 * is enabled and the user's subscription is not valid. The last-shown time is static, so it lasts
 * for the life of the process and is shared by every caller.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TrialPopupThrottle {
    private static Long lastShownTime;

    public static boolean shouldShow() {
        if (BillingExperiment.getManager().isTrialEnabled()) {
            // Shows only when the trial is enabled and the user's subscription is not valid.
            if (!App.getInstance().getComponent().repository.getUser().getSubscription().isValid()) {
                boolean show;
                final long now = System.currentTimeMillis();
                // shouldShow records the time itself whenever it returns true. If it last returned
                // true at minute 0, every call before minute 30 returns false.
                if (lastShownTime != null && now - lastShownTime < TimeUnit.MINUTES.toMillis(30)) {
                    show = false;
                } else {
                    lastShownTime = now;
                    show = true;
                }
                return show;
            }
        }

        return false;
    }

    public static boolean neverShown() {
        return lastShownTime == null;
    }

    /**
     * Stamps the time without the trial or subscription checks, which restarts the 30-minute
     * window.
     */
    public static void markShown() {
        lastShownTime = System.currentTimeMillis();
    }
}
