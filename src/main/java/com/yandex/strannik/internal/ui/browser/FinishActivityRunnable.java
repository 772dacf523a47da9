/*
 * Runnable that ends its SocialBrowserActivity with RESULT_CANCELED; the activity posts one
 * instance from onResume and removes it in onPause, so returning without a redirect counts as
 * cancellation.
 */
package com.yandex.strannik.internal.ui.browser;

import android.app.Activity;

final class FinishActivityRunnable implements Runnable {

    private final SocialBrowserActivity activity;

    private FinishActivityRunnable(SocialBrowserActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SocialBrowserActivity activity) {
        return new FinishActivityRunnable(activity);
    }

    @Override
    public final void run() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
