/*
 * Supplies the result of ComponentFactories.createLinkageDropper, built from an AccountsMigrator
 * and a LinkageUpdater obtained from the stored providers on each get(), and rejects a null
 * result.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.linkage.LinkageUpdater;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LinkageDropperFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<AccountsMigrator> accountsMigratorProvider;

    private final Provider<LinkageUpdater> linkageUpdaterProvider;

    private LinkageDropperFactory(final ComponentFactories module,
                                  final Provider<AccountsMigrator> accountsMigratorProvider,
                                  final Provider<LinkageUpdater> linkageUpdaterProvider) {
        this.module = module;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.linkageUpdaterProvider = linkageUpdaterProvider;
    }

    /**
     * Returns a new factory per call. The providers have distinct type arguments, so swapping them
     * does not compile.
     */
    public static LinkageDropperFactory create(final ComponentFactories module,
                                               final Provider<AccountsMigrator> accountsMigratorProvider,
                                               final Provider<LinkageUpdater> linkageUpdaterProvider) {
        return new LinkageDropperFactory(module, accountsMigratorProvider, linkageUpdaterProvider);
    }

    @Override
    public final Object get() {
        // The migrator is fetched before the updater, so a throw from the migrator provider skips
        // the updater provider. A null from createLinkageDropper raises a NullPointerException
        // with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createLinkageDropper(
                this.accountsMigratorProvider.get(),
                this.linkageUpdaterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
