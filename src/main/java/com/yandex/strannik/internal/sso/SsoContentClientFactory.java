/*
 * Dagger factory that builds a new SsoContentClient on each get(), taking a context and an event
 * reporter from its two providers.
 */
package com.yandex.strannik.internal.sso;

import android.content.Context;

import com.yandex.strannik.internal.analytics.EventReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoContentClientFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<EventReporter> eventReporterProvider;

    private SsoContentClientFactory(Provider<Context> valueGetter, Provider<EventReporter> valueGetter2) {
        this.contextProvider = valueGetter;
        this.eventReporterProvider = valueGetter2;
    }

    public static SsoContentClientFactory create(Provider<Context> valueGetter, Provider<EventReporter> valueGetter2) {
        return new SsoContentClientFactory(valueGetter, valueGetter2);
    }

    @Override
    public Object get() {
        return new SsoContentClient(this.contextProvider.get(), this.eventReporterProvider.get());
    }
}
