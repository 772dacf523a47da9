/*
 * Dagger factory that builds an AnnouncingHelper from context, clock and event reporter providers,
 * resolving them only when get() is called.
 */
package com.yandex.strannik.internal.core.announcing;

import android.content.Context;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.analytics.EventReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnnouncingHelperFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<CredentialsStore> clockProvider;
    private final Provider<EventReporter> eventReporterProvider;

    private AnnouncingHelperFactory(
            Provider<Context> contextProvider,
            Provider<CredentialsStore> clockProvider,
            Provider<EventReporter> eventReporterProvider
    ) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static AnnouncingHelperFactory create(
            Provider<Context> contextProvider,
            Provider<CredentialsStore> clockProvider,
            Provider<EventReporter> eventReporterProvider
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
