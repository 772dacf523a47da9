/*
 * Builds its product with ComponentFactories.createFileStore, which takes six dependencies:
 * EnvironmentUrls, AccountActions, AccountAdder, AuthRequest, an Android Context and
 * ClientPreferences. The providers are captured by create through the private constructor and stay
 * fixed for the factory's life. Each get() queries all six afresh, in that order, and passes the
 * result through a not-null check before returning it as a plain Object.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountAdder;
import com.yandex.strannik.internal.storage.ClientPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthCoordinatorFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<EnvironmentUrls> environmentUrlsProvider;

    private final Provider<AccountActions> accountActionsProvider;

    private final Provider<AccountAdder> accountAdderProvider;

    private final Provider<AuthRequest> authRequestProvider;

    /**
     * Supplies the Android Context, the fifth argument to createFileStore.
     */
    private final Provider<Context> contextProvider;

    private final Provider<ClientPreferences> clientPreferencesProvider;

    /**
     * Private, so only create calls it. It stores each provider without querying it.
     */
    private AuthCoordinatorFactory(final ComponentFactories module,
                                   final Provider<EnvironmentUrls> environmentUrlsProvider,
                                   final Provider<AccountActions> accountActionsProvider,
                                   final Provider<AccountAdder> accountAdderProvider,
                                   final Provider<AuthRequest> authRequestProvider,
                                   final Provider<Context> contextProvider,
                                   final Provider<ClientPreferences> clientPreferencesProvider) {
        this.module = module;
        this.environmentUrlsProvider = environmentUrlsProvider;
        this.accountActionsProvider = accountActionsProvider;
        this.accountAdderProvider = accountAdderProvider;
        this.authRequestProvider = authRequestProvider;
        this.contextProvider = contextProvider;
        this.clientPreferencesProvider = clientPreferencesProvider;
    }

    /**
     * Argument order matches the constructor. The six provider types all differ, so a swapped pair
     * fails to compile rather than wiring the wrong dependency.
     */
    public static AuthCoordinatorFactory create(final ComponentFactories module,
                                                final Provider<EnvironmentUrls> environmentUrlsProvider,
                                                final Provider<AccountActions> accountActionsProvider,
                                                final Provider<AccountAdder> accountAdderProvider,
                                                final Provider<AuthRequest> authRequestProvider,
                                                final Provider<Context> contextProvider,
                                                final Provider<ClientPreferences> clientPreferencesProvider) {
        return new AuthCoordinatorFactory(module, environmentUrlsProvider, accountActionsProvider,
            accountAdderProvider, authRequestProvider, contextProvider, clientPreferencesProvider);
    }

    @Override
    public final Object get() {
        // What this factory yields is whatever createFileStore returns, so trace that method to
        // learn the product type. If the AuthRequest provider (fourth) throws, for example, the
        // Context and ClientPreferences providers are never queried. A null result raises a
        // NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createFileStore(
                this.environmentUrlsProvider.get(),
                this.accountActionsProvider.get(),
                this.accountAdderProvider.get(),
                this.authRequestProvider.get(),
                this.contextProvider.get(),
                this.clientPreferencesProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
