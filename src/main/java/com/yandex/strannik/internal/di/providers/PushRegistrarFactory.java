/*
 * Supplies the result of ComponentFactories.createPushReceiver, built from a Context, an
 * AccountsMigrator and an EventReporter taken in that order from three stored providers on every
 * get(), and rejects a null result.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushRegistrarFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<Context> contextProvider;

    private final Provider<AccountsMigrator> accountsMigratorProvider;

    /**
     * Supplies the EventReporter, the last argument.
     */
    private final Provider<EventReporter> eventReporterProvider;

    private PushRegistrarFactory(final ComponentFactories module,
                                 final Provider<Context> contextProvider,
                                 final Provider<AccountsMigrator> accountsMigratorProvider,
                                 final Provider<EventReporter> eventReporterProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    /**
     * Returns a new factory per call. The providers are stored, not queried, so a failing provider
     * surfaces only from get().
     */
    public static PushRegistrarFactory create(final ComponentFactories module,
                                              final Provider<Context> contextProvider,
                                              final Provider<AccountsMigrator> accountsMigratorProvider,
                                              final Provider<EventReporter> eventReporterProvider) {
        return new PushRegistrarFactory(module, contextProvider, accountsMigratorProvider, eventReporterProvider);
    }

    @Override
    public final Object get() {
        // All three getters run before createPushReceiver, so a throw from the Context provider
        // skips the other two. A null result raises a NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createPushReceiver(
                this.contextProvider.get(),
                this.accountsMigratorProvider.get(),
                this.eventReporterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
