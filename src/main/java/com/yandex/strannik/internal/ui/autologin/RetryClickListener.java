/*
 * Handles the retry button. After logging a retryClick event, it either retries the same
 * credentials in the background or opens the regular login router prefilled with them. The branch
 * is chosen by errorTemporary, which RetryButtonObserver keeps updated from the view model.
 */
package com.yandex.strannik.internal.ui.autologin;

import android.support.annotation.NonNull;
import android.view.View;

import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.ui.router.RouterActivity;

import android.support.v4.util.ArrayMap;

final class RetryClickListener implements View.OnClickListener {

    private final AutoLoginRetryActivity activity;

    private RetryClickListener(@NonNull AutoLoginRetryActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public static View.OnClickListener create(@NonNull AutoLoginRetryActivity activity) {
        return new RetryClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        final EventReporter analytics = activity.analytics;
        final ArrayMap<String, String> params = new ArrayMap<>();
        analytics.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.retryClick, params);
        if (activity.errorTemporary) {
            AutoLoginRetryViewModel model = activity.viewModel;
            model.loading.setValue(true);
            // loading is set before the task starts, so the progress view replaces the retry
            // layout until the runnable posts false.
            model.addCanceller(Task.runAsync(ViewModelLoginRunnable.create(model)));
        } else {
            RouterParams.Builder builder = new RouterParams.Builder().setFilter(activity.properties.filter);
            builder.credentials = activity.credentials;
            // The router's result returns through the activity's onActivityResult, which passes
            // any result on as this window's own and finishes. The retry layout is hidden while
            // the router is open.
            activity.startActivityForResult(RouterActivity.createIntentWithProperties(activity, builder.build()), 1);
            activity.retryLayout.setVisibility(View.GONE);
        }
    }
}
