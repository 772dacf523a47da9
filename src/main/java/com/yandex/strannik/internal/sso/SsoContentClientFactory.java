package com.yandex.strannik.internal.sso;

import android.content.Context;

import com.yandex.strannik.internal.analytics.EventReporter;

import com.yandex.strannik.internal.provider.Factory;
import unnamed.ValueGetter;

public final class SsoContentClientFactory implements Factory {
    private final ValueGetter<Context> contextProvider;
    private final ValueGetter<EventReporter> eventReporterProvider;

    private SsoContentClientFactory(ValueGetter<Context> valueGetter, ValueGetter<EventReporter> valueGetter2) {
        this.contextProvider = valueGetter;
        this.eventReporterProvider = valueGetter2;
    }

    public static SsoContentClientFactory create(ValueGetter<Context> valueGetter, ValueGetter<EventReporter> valueGetter2) {
        return new SsoContentClientFactory(valueGetter, valueGetter2);
    }

    @Override
    public Object get() {
        // Every call builds a new client with the provider's current context and reporter.
        return new SsoContentClient(this.contextProvider.get(), this.eventReporterProvider.get());
    }
}
