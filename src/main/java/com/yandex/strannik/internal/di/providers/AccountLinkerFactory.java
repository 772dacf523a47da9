/*
 * Produces the result of ComponentFactories.createAccountLinkerWithHelpers from five providers.
 * The providers are stored once, when create builds the instance, and are queried again on every
 * get(), so each call builds from whatever they return at that moment. The result passes a
 * not-null check and is returned as a plain Object.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.linkage.LinkageUpdater;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountLinkerFactory implements Factory {
    private final ComponentFactories module;

    /**
     * Like the other four providers, this one is set once in the constructor and read only in
     * get().
     */
    private final Provider<AccountsMigrator> accountsMigratorProvider;

    private final Provider<AccountStorage> accountStorageProvider;

    private final Provider<EnvironmentUrls> environmentUrlsProvider;

    private final Provider<LinkageUpdater> linkageUpdaterProvider;

    private final Provider<AccountActions> accountActionsProvider;

    private AccountLinkerFactory(final ComponentFactories module,
                                 final Provider<AccountsMigrator> accountsMigratorProvider,
                                 final Provider<AccountStorage> accountStorageProvider,
                                 final Provider<EnvironmentUrls> environmentUrlsProvider,
                                 final Provider<LinkageUpdater> linkageUpdaterProvider,
                                 final Provider<AccountActions> accountActionsProvider) {
        this.module = module;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.accountStorageProvider = accountStorageProvider;
        this.environmentUrlsProvider = environmentUrlsProvider;
        this.linkageUpdaterProvider = linkageUpdaterProvider;
        this.accountActionsProvider = accountActionsProvider;
    }

    /**
     * Takes the module and five providers in constructor order and returns a new instance on every
     * call. Each provider has a different type argument, so swapping two of them does not compile.
     */
    public static AccountLinkerFactory create(final ComponentFactories module,
                                              final Provider<AccountsMigrator> accountsMigratorProvider,
                                              final Provider<AccountStorage> accountStorageProvider,
                                              final Provider<EnvironmentUrls> environmentUrlsProvider,
                                              final Provider<LinkageUpdater> linkageUpdaterProvider,
                                              final Provider<AccountActions> accountActionsProvider) {
        return new AccountLinkerFactory(module, accountsMigratorProvider, accountStorageProvider,
            environmentUrlsProvider, linkageUpdaterProvider, accountActionsProvider);
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right: migrator, storage, URLs, linkage updater, then
        // actions. If the third getter throws, for example, the last two are never queried and
        // createAccountLinkerWithHelpers is not entered. A null result from that method becomes a
        // NullPointerException carrying the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createAccountLinkerWithHelpers(
                this.accountsMigratorProvider.get(),
                this.accountStorageProvider.get(),
                this.environmentUrlsProvider.get(),
                this.linkageUpdaterProvider.get(),
                this.accountActionsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
