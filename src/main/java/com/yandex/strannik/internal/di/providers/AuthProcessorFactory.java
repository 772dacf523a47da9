/*
 * Produces the result of a static ComponentFactories method, drawing each input from a stored
 * Provider. The providers are fixed when create builds the instance and are queried again on every
 * get(), so nothing is cached between calls. A null result is rejected before it reaches the
 * caller, and the value is returned as a plain Object.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.accounts.AccountsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Binding for ComponentFactories.createFileSyncer. It takes five inputs in this argument order:
 * Context, AccountsMigrator, EnvironmentUrls, AccountActions and AccountsManager. All five types
 * differ, so a misordered call does not compile.
 */
public final class AuthProcessorFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<Context> contextProvider;

    private final Provider<AccountsMigrator> accountsMigratorProvider;

    private final Provider<EnvironmentUrls> environmentUrlsProvider;

    private final Provider<AccountActions> accountActionsProvider;

    /**
     * Supplies the AccountsManager that get() passes as the last argument.
     */
    private final Provider<AccountsManager> accountsRetrieverProvider;

    /**
     * Private, so only create calls it, and it only assigns fields.
     */
    private AuthProcessorFactory(final ComponentFactories module,
                                 final Provider<Context> contextProvider,
                                 final Provider<AccountsMigrator> accountsMigratorProvider,
                                 final Provider<EnvironmentUrls> environmentUrlsProvider,
                                 final Provider<AccountActions> accountActionsProvider,
                                 final Provider<AccountsManager> accountsRetrieverProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.environmentUrlsProvider = environmentUrlsProvider;
        this.accountActionsProvider = accountActionsProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
    }

    /**
     * Returns a new factory per call. The providers are only stored here, so any failure inside a
     * provider shows up later, from get(), not from create.
     */
    public static AuthProcessorFactory create(final ComponentFactories module,
                                              final Provider<Context> contextProvider,
                                              final Provider<AccountsMigrator> accountsMigratorProvider,
                                              final Provider<EnvironmentUrls> environmentUrlsProvider,
                                              final Provider<AccountActions> accountActionsProvider,
                                              final Provider<AccountsManager> accountsRetrieverProvider) {
        return new AuthProcessorFactory(module, contextProvider, accountsMigratorProvider,
            environmentUrlsProvider, accountActionsProvider, accountsRetrieverProvider);
    }

    @Override
    public final Object get() {
        // Context is fetched first and the AccountsManager last. If the EnvironmentUrls getter
        // throws, for example, the AccountActions and AccountsManager getters are skipped and
        // createFileSyncer is not reached. A null from createFileSyncer becomes a
        // NullPointerException with the message below instead of a null return.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createFileSyncer(
                this.contextProvider.get(),
                this.accountsMigratorProvider.get(),
                this.environmentUrlsProvider.get(),
                this.accountActionsProvider.get(),
                this.accountsRetrieverProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
