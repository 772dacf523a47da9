package com.yandex.strannik.internal.analytics;

public class EventReporter {
    public final AnalyticsReporter analyticsTracker;

    public EventReporter(AnalyticsReporter analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }
}
