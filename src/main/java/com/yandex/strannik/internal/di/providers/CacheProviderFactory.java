/*
 * Supplies the result of ProvidersModule.newStorage for a Context taken from the stored provider.
 * Unlike the other factories here, it holds a ProvidersModule rather than ComponentFactories.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheProviderFactory implements Factory {
    private final ProvidersModule module;

    private final Provider<Context> contextProvider;

    private CacheProviderFactory(final ProvidersModule module,
                                 final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static CacheProviderFactory create(final ProvidersModule module,
                                              final Provider<Context> contextProvider) {
        return new CacheProviderFactory(module, contextProvider);
    }

    @Override
    public final Object get() {
        // The Context is fetched anew on every call. A null from newStorage raises a
        // NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ProvidersModule.newStorage(
                this.contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
