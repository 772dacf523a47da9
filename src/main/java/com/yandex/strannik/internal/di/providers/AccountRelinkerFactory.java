package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.linkage.LinkageUpdater;

import unnamed.BindingFactory;
import unnamed.NullChecks;
import unnamed.ValueGetter;

/**
 * Binding for ComponentFactories.createTokenValidator from an AccountsMigrator, a CredentialsStore
 * and a LinkageUpdater.
 */
public final class AccountRelinkerFactory implements BindingFactory {
    private final ComponentFactories module;

    private final ValueGetter<AccountsMigrator> accountsMigratorProvider;

    private final ValueGetter<CredentialsStore> credentialsStoreProvider;

    private final ValueGetter<LinkageUpdater> linkageUpdaterProvider;

    /**
     * The getters are stored without being called. The CredentialsStore and LinkageUpdater are
     * only obtained when get() runs.
     */
    private AccountRelinkerFactory(final ComponentFactories module,
                                   final ValueGetter<AccountsMigrator> accountsMigratorProvider,
                                   final ValueGetter<CredentialsStore> credentialsStoreProvider,
                                   final ValueGetter<LinkageUpdater> linkageUpdaterProvider) {
        this.module = module;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.credentialsStoreProvider = credentialsStoreProvider;
        this.linkageUpdaterProvider = linkageUpdaterProvider;
    }

    public static AccountRelinkerFactory create(final ComponentFactories module,
                                                final ValueGetter<AccountsMigrator> accountsMigratorProvider,
                                                final ValueGetter<CredentialsStore> credentialsStoreProvider,
                                                final ValueGetter<LinkageUpdater> linkageUpdaterProvider) {
        return new AccountRelinkerFactory(module, accountsMigratorProvider, credentialsStoreProvider, linkageUpdaterProvider);
    }

    @Override
    public final Object get() {
        // The getters run in declaration order on every call, and a failure in one skips those
        // after it. The created value is returned without being kept.
        return NullChecks.ensureNotNull(
            ComponentFactories.createTokenValidator(
                this.accountsMigratorProvider.get(),
                this.credentialsStoreProvider.get(),
                this.linkageUpdaterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
