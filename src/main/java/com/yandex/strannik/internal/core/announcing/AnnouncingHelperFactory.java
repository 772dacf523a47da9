package com.yandex.strannik.internal.core.announcing;

import android.content.Context;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.analytics.EventReporter;

import unnamed.Factory;
import unnamed.ValueGetter;

/**
 * Provider-based factory for AnnouncingHelper.
 */
public final class AnnouncingHelperFactory implements Factory {
    private final ValueGetter<Context> contextProvider;
    private final ValueGetter<CredentialsStore> clockProvider;
    private final ValueGetter<EventReporter> eventReporterProvider;

    private AnnouncingHelperFactory(
            ValueGetter<Context> contextProvider,
            ValueGetter<CredentialsStore> clockProvider,
            ValueGetter<EventReporter> eventReporterProvider
    ) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static AnnouncingHelperFactory create(
            ValueGetter<Context> contextProvider,
            ValueGetter<CredentialsStore> clockProvider,
            ValueGetter<EventReporter> eventReporterProvider
    ) {
        return new AnnouncingHelperFactory(contextProvider, clockProvider, eventReporterProvider);
    }

    @Override
    public final Object get() {
        return new AnnouncingHelper(
                contextProvider.get(), clockProvider.get(), eventReporterProvider.get()
        );
    }
}
