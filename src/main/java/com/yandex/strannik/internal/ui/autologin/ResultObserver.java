/*
 * Ends the retry window with the uid of a successful retry login, taken from the view model's
 * single-event LiveData. It logs a retrySuccess analytics event, wraps the uid in a login result
 * bundle, and finishes with RESULT_OK so the caller receives that bundle.
 */
package com.yandex.strannik.internal.ui.autologin;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.PassportLoginResultImpl;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

import android.support.v4.util.ArrayMap;

final class ResultObserver implements ValueObserver {

    private final AutoLoginRetryActivity activity;

    private ResultObserver(@NonNull AutoLoginRetryActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public static ValueObserver create(@NonNull AutoLoginRetryActivity activity) {
        return new ResultObserver(activity);
    }

    @Override
    public final void onChanged(Object o) {
        // The cast relies on accountLiveData holding only Uid values.
        final Uid uid = (Uid) o;
        final EventReporter analytics = activity.analytics;
        final ArrayMap<String, String> params = new ArrayMap<>();
        analytics.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.retrySuccess, params);

        final Intent intent = new Intent();
        intent.putExtras(PassportLoginResultImpl.of(uid).toBundle());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
