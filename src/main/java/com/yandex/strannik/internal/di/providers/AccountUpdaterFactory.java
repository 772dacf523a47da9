/*
 * Supplies the result of ComponentFactories.createAccountUpdater from AccountStorage,
 * EnvironmentUrls and CredentialsStore providers that are queried on each get(), and rejects a
 * null result.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountStorage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountUpdaterFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<AccountStorage> accountStorageProvider;

    private final Provider<EnvironmentUrls> environmentUrlsProvider;

    /**
     * Third and last input to createAccountUpdater. It is queried only after storage and URLs have
     * been obtained.
     */
    private final Provider<CredentialsStore> credentialsStoreProvider;

    private AccountUpdaterFactory(final ComponentFactories module,
                                  final Provider<AccountStorage> accountStorageProvider,
                                  final Provider<EnvironmentUrls> environmentUrlsProvider,
                                  final Provider<CredentialsStore> credentialsStoreProvider) {
        this.module = module;
        this.accountStorageProvider = accountStorageProvider;
        this.environmentUrlsProvider = environmentUrlsProvider;
        this.credentialsStoreProvider = credentialsStoreProvider;
    }

    /**
     * Returns a new instance per call. The three providers have distinct type arguments, so
     * passing them in the wrong order is a compile error.
     */
    public static AccountUpdaterFactory create(final ComponentFactories module,
                                               final Provider<AccountStorage> accountStorageProvider,
                                               final Provider<EnvironmentUrls> environmentUrlsProvider,
                                               final Provider<CredentialsStore> credentialsStoreProvider) {
        return new AccountUpdaterFactory(module, accountStorageProvider, environmentUrlsProvider,
            credentialsStoreProvider);
    }

    @Override
    public final Object get() {
        // Java evaluates the three getters left to right before createAccountUpdater runs. If
        // createAccountUpdater returns null, checkNotNull throws a NullPointerException with the
        // message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createAccountUpdater(
                this.accountStorageProvider.get(),
                this.environmentUrlsProvider.get(),
                this.credentialsStoreProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
