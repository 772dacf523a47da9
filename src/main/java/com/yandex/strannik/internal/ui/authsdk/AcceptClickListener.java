/*
 * Handles a tap on the accept button shown with the requested scopes. If the presenter is still in
 * the step that reported those scopes, it swaps that step for a commit step carrying the same
 * scope info and account, then restarts the presenter. In every case it then reports an accept
 * event tagged with the client id.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.support.annotation.NonNull;
import android.view.View;

import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;

import java.util.Map;

import android.support.v4.util.ArrayMap;

final class AcceptClickListener implements View.OnClickListener {
    private final AuthSdkFragment fragment;

    private AcceptClickListener(@NonNull AuthSdkFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static View.OnClickListener create(@NonNull AuthSdkFragment fragment) {
        return new AcceptClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        AuthSdkPresenter presenter = (AuthSdkPresenter) fragment.viewModel;
        // move on from the shown scopes to committing the request
        if (presenter.state instanceof ReportAction) {
            ReportAction step = (ReportAction) presenter.state;
            presenter.state = new CommitStep(step.properties, step.account);
            presenter.start();
        }
        EventReporter eventReporter = presenter.eventReporter;
        String clientId = presenter.clientId;
        Map<String, String> params = new ArrayMap<>();
        params.put("reporter", clientId);
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.LoginSdkEvent.accept, params);
    }
}
