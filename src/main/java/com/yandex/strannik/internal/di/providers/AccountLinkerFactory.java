package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.linkage.LinkageUpdater;

import unnamed.BindingFactory;
import unnamed.NullChecks;
import unnamed.ValueGetter;

/**
 * Binding for ComponentFactories.createTokenRefresher. It takes five inputs in this argument
 * order: AccountsMigrator, AccountStorage, EnvironmentUrls, LinkageUpdater and AccountActions. All
 * five types differ, so a misordered argument list does not compile.
 */
public final class AccountLinkerFactory implements BindingFactory {
    private final ComponentFactories module;

    private final ValueGetter<AccountsMigrator> accountsMigratorProvider;

    private final ValueGetter<AccountStorage> accountStorageProvider;

    private final ValueGetter<EnvironmentUrls> environmentUrlsProvider;

    private final ValueGetter<LinkageUpdater> linkageUpdaterProvider;

    private final ValueGetter<AccountActions> accountActionsProvider;

    /**
     * Only stores the getters. None is called until get(), so creating this factory has no effect
     * on the dependencies.
     */
    private AccountLinkerFactory(final ComponentFactories module,
                                 final ValueGetter<AccountsMigrator> accountsMigratorProvider,
                                 final ValueGetter<AccountStorage> accountStorageProvider,
                                 final ValueGetter<EnvironmentUrls> environmentUrlsProvider,
                                 final ValueGetter<LinkageUpdater> linkageUpdaterProvider,
                                 final ValueGetter<AccountActions> accountActionsProvider) {
        this.module = module;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.accountStorageProvider = accountStorageProvider;
        this.environmentUrlsProvider = environmentUrlsProvider;
        this.linkageUpdaterProvider = linkageUpdaterProvider;
        this.accountActionsProvider = accountActionsProvider;
    }

    public static AccountLinkerFactory create(final ComponentFactories module,
                                              final ValueGetter<AccountsMigrator> accountsMigratorProvider,
                                              final ValueGetter<AccountStorage> accountStorageProvider,
                                              final ValueGetter<EnvironmentUrls> environmentUrlsProvider,
                                              final ValueGetter<LinkageUpdater> linkageUpdaterProvider,
                                              final ValueGetter<AccountActions> accountActionsProvider) {
        return new AccountLinkerFactory(module, accountsMigratorProvider, accountStorageProvider,
            environmentUrlsProvider, linkageUpdaterProvider, accountActionsProvider);
    }

    @Override
    public final Object get() {
        // Each call evaluates the five getters left to right and then calls createTokenRefresher.
        // An exception from any getter stops the rest and propagates unchanged. Nothing is
        // memoised here.
        return NullChecks.ensureNotNull(
            ComponentFactories.createTokenRefresher(
                this.accountsMigratorProvider.get(),
                this.accountStorageProvider.get(),
                this.environmentUrlsProvider.get(),
                this.linkageUpdaterProvider.get(),
                this.accountActionsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
