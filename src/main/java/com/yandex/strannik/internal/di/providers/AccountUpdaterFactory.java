package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountStorage;

import unnamed.BindingFactory;
import unnamed.NullChecks;
import unnamed.ValueGetter;

/**
 * Binding for ComponentFactories.createAccountUpdater from AccountStorage, EnvironmentUrls and
 * CredentialsStore.
 */
public final class AccountUpdaterFactory implements BindingFactory {
    private final ComponentFactories module;

    private final ValueGetter<AccountStorage> accountStorageProvider;

    private final ValueGetter<EnvironmentUrls> environmentUrlsProvider;

    private final ValueGetter<CredentialsStore> credentialsStoreProvider;

    /**
     * The getters are kept, not called. A null getter is accepted here and only fails with a
     * NullPointerException when get() reaches it.
     */
    private AccountUpdaterFactory(final ComponentFactories module,
                                  final ValueGetter<AccountStorage> accountStorageProvider,
                                  final ValueGetter<EnvironmentUrls> environmentUrlsProvider,
                                  final ValueGetter<CredentialsStore> credentialsStoreProvider) {
        this.module = module;
        this.accountStorageProvider = accountStorageProvider;
        this.environmentUrlsProvider = environmentUrlsProvider;
        this.credentialsStoreProvider = credentialsStoreProvider;
    }

    public static AccountUpdaterFactory create(final ComponentFactories module,
                                               final ValueGetter<AccountStorage> accountStorageProvider,
                                               final ValueGetter<EnvironmentUrls> environmentUrlsProvider,
                                               final ValueGetter<CredentialsStore> credentialsStoreProvider) {
        return new AccountUpdaterFactory(module, accountStorageProvider, environmentUrlsProvider,
            credentialsStoreProvider);
    }

    @Override
    public final Object get() {
        // The three getters run in the order listed on every call, and a failure in one leaves the
        // rest uncalled. The created value is returned, not kept.
        return NullChecks.ensureNotNull(
            ComponentFactories.createAccountUpdater(
                this.accountStorageProvider.get(),
                this.environmentUrlsProvider.get(),
                this.credentialsStoreProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
