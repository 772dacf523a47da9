/*
 * Handles the decline button. It sets an AccessDeniedAction on the presenter's actions stream for
 * the fragment's observer to perform, then reports a decline event tagged with the client id.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.support.annotation.NonNull;
import android.view.View;

import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;

import java.util.Map;

import android.support.v4.util.ArrayMap;

final class DeclineClickListener implements View.OnClickListener {
    private final AuthSdkFragment fragment;

    private DeclineClickListener(@NonNull AuthSdkFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static View.OnClickListener create(@NonNull AuthSdkFragment fragment) {
        return new DeclineClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        AuthSdkPresenter presenter = (AuthSdkPresenter) fragment.viewModel;
        presenter.actions.setValue(new AuthSdkPresenter.AccessDeniedAction());
        EventReporter eventReporter = presenter.eventReporter;
        String clientId = presenter.clientId;
        Map<String, String> params = new ArrayMap<>();
        params.put("reporter", clientId);
        // Reported with the client id under the reporter key, as the accept handler does.
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.LoginSdkEvent.decline, params);
    }
}
