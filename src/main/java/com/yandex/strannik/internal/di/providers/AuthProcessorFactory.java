package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.accounts.AccountsRetriever;

import unnamed.BindingFactory;
import unnamed.NullChecks;
import unnamed.ValueGetter;

/**
 * Binding for ComponentFactories.createFileSyncer. It takes five inputs in this argument order:
 * Context, AccountsMigrator, EnvironmentUrls, AccountActions and AccountsRetriever. All five types
 * differ, so a misordered call does not compile.
 */
public final class AuthProcessorFactory implements BindingFactory {
    private final ComponentFactories module;

    private final ValueGetter<Context> contextProvider;

    private final ValueGetter<AccountsMigrator> accountsMigratorProvider;

    private final ValueGetter<EnvironmentUrls> environmentUrlsProvider;

    private final ValueGetter<AccountActions> accountActionsProvider;

    private final ValueGetter<AccountsRetriever> accountsRetrieverProvider;

    /**
     * The constructor stores the five getters and calls none of them.
     */
    private AuthProcessorFactory(final ComponentFactories module,
                                 final ValueGetter<Context> contextProvider,
                                 final ValueGetter<AccountsMigrator> accountsMigratorProvider,
                                 final ValueGetter<EnvironmentUrls> environmentUrlsProvider,
                                 final ValueGetter<AccountActions> accountActionsProvider,
                                 final ValueGetter<AccountsRetriever> accountsRetrieverProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.environmentUrlsProvider = environmentUrlsProvider;
        this.accountActionsProvider = accountActionsProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
    }

    public static AuthProcessorFactory create(final ComponentFactories module,
                                              final ValueGetter<Context> contextProvider,
                                              final ValueGetter<AccountsMigrator> accountsMigratorProvider,
                                              final ValueGetter<EnvironmentUrls> environmentUrlsProvider,
                                              final ValueGetter<AccountActions> accountActionsProvider,
                                              final ValueGetter<AccountsRetriever> accountsRetrieverProvider) {
        return new AuthProcessorFactory(module, contextProvider, accountsMigratorProvider,
            environmentUrlsProvider, accountActionsProvider, accountsRetrieverProvider);
    }

    @Override
    public final Object get() {
        // Each call evaluates the getters left to right before createFileSyncer runs. If one
        // throws, later getters and the factory method are skipped. The result is returned without
        // being kept, so repeated calls repeat the factory call.
        return NullChecks.ensureNotNull(
            ComponentFactories.createFileSyncer(
                this.contextProvider.get(),
                this.accountsMigratorProvider.get(),
                this.environmentUrlsProvider.get(),
                this.accountActionsProvider.get(),
                this.accountsRetrieverProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
