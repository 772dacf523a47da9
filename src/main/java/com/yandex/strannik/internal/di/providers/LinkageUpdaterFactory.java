/*
 * Produces the result of ComponentFactories.createLinkageUpdater for an AccountStorage fetched
 * from the stored provider on every get(), and rejects a null result.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.core.accounts.AccountStorage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LinkageUpdaterFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<AccountStorage> accountStorageProvider;

    private LinkageUpdaterFactory(final ComponentFactories module,
                                  final Provider<AccountStorage> accountStorageProvider) {
        this.module = module;
        this.accountStorageProvider = accountStorageProvider;
    }

    /**
     * Returns a new factory per call without querying the provider.
     */
    public static LinkageUpdaterFactory create(final ComponentFactories module,
                                               final Provider<AccountStorage> accountStorageProvider) {
        return new LinkageUpdaterFactory(module, accountStorageProvider);
    }

    @Override
    public final Object get() {
        // A null from createLinkageUpdater raises a NullPointerException with the message below
        // rather than being returned.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createLinkageUpdater(this.accountStorageProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
