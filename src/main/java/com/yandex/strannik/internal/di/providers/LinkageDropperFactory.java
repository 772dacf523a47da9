package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.linkage.LinkageUpdater;

import unnamed.BindingFactory;
import unnamed.NullChecks;
import unnamed.ValueGetter;

/**
 * Binding for ComponentFactories.createTokenStore from an AccountsMigrator and a LinkageUpdater.
 */
public final class LinkageDropperFactory implements BindingFactory {
    private final ComponentFactories module;

    private final ValueGetter<AccountsMigrator> accountsMigratorProvider;

    private final ValueGetter<LinkageUpdater> linkageUpdaterProvider;

    private LinkageDropperFactory(final ComponentFactories module,
                                  final ValueGetter<AccountsMigrator> accountsMigratorProvider,
                                  final ValueGetter<LinkageUpdater> linkageUpdaterProvider) {
        this.module = module;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.linkageUpdaterProvider = linkageUpdaterProvider;
    }

    public static LinkageDropperFactory create(final ComponentFactories module,
                                               final ValueGetter<AccountsMigrator> accountsMigratorProvider,
                                               final ValueGetter<LinkageUpdater> linkageUpdaterProvider) {
        return new LinkageDropperFactory(module, accountsMigratorProvider, linkageUpdaterProvider);
    }

    @Override
    public final Object get() {
        // On every call the migrator getter runs first, then the updater getter. No result is
        // kept, so each call reaches createTokenStore again.
        return NullChecks.ensureNotNull(
            ComponentFactories.createTokenStore(
                this.accountsMigratorProvider.get(),
                this.linkageUpdaterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
