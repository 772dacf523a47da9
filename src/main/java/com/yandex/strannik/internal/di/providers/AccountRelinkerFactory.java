/*
 * Produces the result of ComponentFactories.createAccountRelinker from an AccountsMigrator, a
 * CredentialsStore and a LinkageUpdater, taken in that order from three stored providers, and
 * rejects a null result.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.linkage.LinkageUpdater;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountRelinkerFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<AccountsMigrator> accountsMigratorProvider;

    private final Provider<CredentialsStore> credentialsStoreProvider;

    private final Provider<LinkageUpdater> linkageUpdaterProvider;

    /**
     * Private and reached only through create. It assigns fields and calls none of the providers,
     * so creating the factory has no effect on them.
     */
    private AccountRelinkerFactory(final ComponentFactories module,
                                   final Provider<AccountsMigrator> accountsMigratorProvider,
                                   final Provider<CredentialsStore> credentialsStoreProvider,
                                   final Provider<LinkageUpdater> linkageUpdaterProvider) {
        this.module = module;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.credentialsStoreProvider = credentialsStoreProvider;
        this.linkageUpdaterProvider = linkageUpdaterProvider;
    }

    public static AccountRelinkerFactory create(final ComponentFactories module,
                                                final Provider<AccountsMigrator> accountsMigratorProvider,
                                                final Provider<CredentialsStore> credentialsStoreProvider,
                                                final Provider<LinkageUpdater> linkageUpdaterProvider) {
        return new AccountRelinkerFactory(module, accountsMigratorProvider, credentialsStoreProvider, linkageUpdaterProvider);
    }

    @Override
    public final Object get() {
        // Each get() queries all three providers afresh rather than reusing values from an earlier
        // call. An exception from one provider stops the remaining calls, and a null from
        // createAccountRelinker triggers a NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createAccountRelinker(
                this.accountsMigratorProvider.get(),
                this.credentialsStoreProvider.get(),
                this.linkageUpdaterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
