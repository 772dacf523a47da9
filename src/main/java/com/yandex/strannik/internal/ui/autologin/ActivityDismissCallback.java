/*
 * A no-argument Kotlin function that closes the auto-login retry window as cancelled. invoke sets
 * RESULT_CANCELED and finishes the activity, and it returns null because no value is needed. The
 * activity hands this callback to DismissHelper to run when the timeout runs out.
 */
package com.yandex.strannik.internal.ui.autologin;

import android.app.Activity;
import android.support.annotation.NonNull;

import kotlin.jvm.functions.Function0;

final class ActivityDismissCallback implements Function0 {

    private final AutoLoginRetryActivity activity;

    private ActivityDismissCallback(@NonNull AutoLoginRetryActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public static Function0 create(@NonNull AutoLoginRetryActivity activity) {
        return new ActivityDismissCallback(activity);
    }

    @Override
    public final Object invoke() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        return null;
    }
}
