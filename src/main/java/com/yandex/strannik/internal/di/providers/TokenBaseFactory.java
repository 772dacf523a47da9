/*
 * Builds its product with ComponentFactories.createTokenBase from ClientPreferences,
 * EnvironmentUrls, AccountActions and an EventReporter supplied by four stored providers. create
 * builds the factory through the private constructor, which only records the providers. get() then
 * queries them and rejects a null result.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.storage.ClientPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenBaseFactory implements Factory {
    private final ComponentFactories module;

    /**
     * Supplies the ClientPreferences, the first argument to createTokenBase.
     */
    private final Provider<ClientPreferences> clientPreferencesProvider;

    private final Provider<EnvironmentUrls> environmentUrlsProvider;

    private final Provider<AccountActions> accountActionsProvider;

    /**
     * Supplies the EventReporter, the last argument. It is queried only after the other three
     * succeed.
     */
    private final Provider<EventReporter> eventReporterProvider;

    private TokenBaseFactory(final ComponentFactories module,
                             final Provider<ClientPreferences> clientPreferencesProvider,
                             final Provider<EnvironmentUrls> environmentUrlsProvider,
                             final Provider<AccountActions> accountActionsProvider,
                             final Provider<EventReporter> eventReporterProvider) {
        this.module = module;
        this.clientPreferencesProvider = clientPreferencesProvider;
        this.environmentUrlsProvider = environmentUrlsProvider;
        this.accountActionsProvider = accountActionsProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    /**
     * Returns a new factory per call. The four type arguments all differ, so passing providers in
     * the wrong order fails to compile.
     */
    public static TokenBaseFactory create(final ComponentFactories module,
                                          final Provider<ClientPreferences> clientPreferencesProvider,
                                          final Provider<EnvironmentUrls> environmentUrlsProvider,
                                          final Provider<AccountActions> accountActionsProvider,
                                          final Provider<EventReporter> eventReporterProvider) {
        return new TokenBaseFactory(module, clientPreferencesProvider, environmentUrlsProvider,
            accountActionsProvider, eventReporterProvider);
    }

    /**
     * Returns Object because the class implements the raw Factory type, so a caller needs a cast
     * to use the value as a specific type. If createTokenBase returns null, checkNotNull throws a
     * NullPointerException with the message below.
     */
    @Override
    public final Object get() {
        // Each call reads the four getters left to right, then calls createTokenBase. A
        // throw from an earlier getter skips the later ones. No instance is reused between calls.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createTokenBase(
                this.clientPreferencesProvider.get(),
                this.environmentUrlsProvider.get(),
                this.accountActionsProvider.get(),
                this.eventReporterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
