package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.core.accounts.AccountStorage;

import unnamed.BindingFactory;
import unnamed.NullChecks;
import unnamed.ValueGetter;

/**
 * Binding for ComponentFactories.createTokenProvider, which needs only an AccountStorage.
 */
public final class LinkageUpdaterFactory implements BindingFactory {
    private final ComponentFactories module;

    private final ValueGetter<AccountStorage> accountStorageProvider;

    private LinkageUpdaterFactory(final ComponentFactories module,
                                  final ValueGetter<AccountStorage> accountStorageProvider) {
        this.module = module;
        this.accountStorageProvider = accountStorageProvider;
    }

    public static LinkageUpdaterFactory create(final ComponentFactories module,
                                               final ValueGetter<AccountStorage> accountStorageProvider) {
        return new LinkageUpdaterFactory(module, accountStorageProvider);
    }

    @Override
    public final Object get() {
        // Each call reads the storage getter and calls the factory method again. This class reuses
        // no instance.
        return NullChecks.ensureNotNull(
            ComponentFactories.createTokenProvider(this.accountStorageProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
