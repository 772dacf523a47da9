/*
 * Supplies the result of ComponentFactories.createAccountRegistry, giving it an AccountStorage and
 * EnvironmentUrls from the two stored providers and refusing a null result.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountStorage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountProviderFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<AccountStorage> accountStorageProvider;

    private final Provider<EnvironmentUrls> environmentUrlsProvider;

    private AccountProviderFactory(final ComponentFactories module,
                                   final Provider<AccountStorage> accountStorageProvider,
                                   final Provider<EnvironmentUrls> environmentUrlsProvider) {
        this.module = module;
        this.accountStorageProvider = accountStorageProvider;
        this.environmentUrlsProvider = environmentUrlsProvider;
    }

    /**
     * Returns a fresh factory per call. Both providers are kept as given and are not queried until
     * get().
     */
    public static AccountProviderFactory create(final ComponentFactories module,
                                                final Provider<AccountStorage> accountStorageProvider,
                                                final Provider<EnvironmentUrls> environmentUrlsProvider) {
        return new AccountProviderFactory(module, accountStorageProvider, environmentUrlsProvider);
    }

    @Override
    public final Object get() {
        // Storage is fetched before URLs on every call, so a throw from the storage provider skips
        // the URL provider. A null from createAccountRegistry surfaces as a NullPointerException
        // with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createAccountRegistry(
                this.accountStorageProvider.get(),
                this.environmentUrlsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
