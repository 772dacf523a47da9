package com.yandex.strannik.internal.ui.autologin;

import android.app.Activity;
import android.support.annotation.NonNull;

import unnamed.axp;

/**
 * Timeout action that closes the retry window as cancelled.
 */
final class ActivityDismissCallback implements axp {

    private final AutoLoginRetryActivity activity;

    private ActivityDismissCallback(@NonNull AutoLoginRetryActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public static axp create(@NonNull AutoLoginRetryActivity activity) {
        return new ActivityDismissCallback(activity);
    }

    @Override
    public final Object invoke() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        // invoke must return an Object, and there is no value to give.
        return null;
    }
}
