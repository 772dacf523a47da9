/*
 * Wraps another URL click listener to add analytics. When a clicked URL equals one of three
 * configured legal-document URLs, it reports the matching click event for the phone entry screen,
 * then hands the URL on to the delegate, which does the actual handling.
 */
package com.yandex.strannik.internal.support;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.yandex.strannik.internal.analytics.AuthFlowReporter;

public final class LinkClickListener implements UrlClickMovementMethod.UrlClickListener {

    @NonNull
    private final String eulaUrl;
    @NonNull
    private final AuthFlowReporter reporter;
    @NonNull
    private final String confidentialUrl;
    @NonNull
    private final String moneyEulaUrl;
    @NonNull
    private final UrlClickMovementMethod.UrlClickListener delegate;

    public LinkClickListener(@NonNull String eulaUrl, @NonNull AuthFlowReporter reporter, @NonNull String confidentialUrl, @NonNull String moneyEulaUrl, @NonNull UrlClickMovementMethod.UrlClickListener delegate) {
        this.eulaUrl = eulaUrl;
        this.reporter = reporter;
        this.confidentialUrl = confidentialUrl;
        this.moneyEulaUrl = moneyEulaUrl;
        this.delegate = delegate;
    }

    @Override
    public void onUrlClick(@NonNull String url) {

        // The checks run in order and stop at the first match, so if two configured URLs are equal
        // only the first event is reported. A URL matching none of them reports nothing.
        if (TextUtils.equals(url, eulaUrl)) {
            reporter.reportEvent(AuthFlowReporter.Screen.PHONE_ENTRY, AuthFlowReporter.AuthEvent.EULA_CLICKED);
        } else if (TextUtils.equals(url, confidentialUrl)) {
            reporter.reportEvent(AuthFlowReporter.Screen.PHONE_ENTRY, AuthFlowReporter.AuthEvent.CONFIDENTIAL_CLICKED);
        } else if (TextUtils.equals(url, moneyEulaUrl)) {
            reporter.reportEvent(AuthFlowReporter.Screen.PHONE_ENTRY, AuthFlowReporter.AuthEvent.MONEY_EULA_CLICKED);
        }
        // Runs after any reporting and for every URL, matched or not, so wrapping the delegate
        // never changes what a click does.
        delegate.onUrlClick(url);
    }
}
