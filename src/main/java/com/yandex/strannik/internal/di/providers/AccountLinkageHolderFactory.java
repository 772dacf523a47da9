/*
 * Produces the result of ComponentFactories.createAccountLinkageHolder: each get() pulls an
 * AccountsMigrator and a CredentialsStore from the two stored providers, passes them to that
 * static method and rejects a null result.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountLinkageHolderFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<AccountsMigrator> accountsMigratorProvider;

    private final Provider<CredentialsStore> credentialsStoreProvider;

    private AccountLinkageHolderFactory(final ComponentFactories module,
                                        final Provider<AccountsMigrator> accountsMigratorProvider,
                                        final Provider<CredentialsStore> credentialsStoreProvider) {
        this.module = module;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.credentialsStoreProvider = credentialsStoreProvider;
    }

    /**
     * The constructor is private, so code outside this class gets an instance only through this
     * method. It stores the providers without querying them.
     */
    public static AccountLinkageHolderFactory create(final ComponentFactories module,
                                                     final Provider<AccountsMigrator> accountsMigratorProvider,
                                                     final Provider<CredentialsStore> credentialsStoreProvider) {
        return new AccountLinkageHolderFactory(module, accountsMigratorProvider, credentialsStoreProvider);
    }

    @Override
    public final Object get() {
        // The migrator is fetched before the credentials store. If createAccountLinkageHolder
        // returns null, checkNotNull throws a NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createAccountLinkageHolder(
                this.accountsMigratorProvider.get(),
                this.credentialsStoreProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
