/*
 * Produces the result of ComponentFactories.createPushTokenProvider for a Context and an
 * AuthRequest fetched from the stored providers on each get(), and rejects a null result.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.AuthRequest;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushTokenFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<Context> contextProvider;

    /**
     * Supplies the AuthRequest, the second argument to createPushTokenProvider.
     */
    private final Provider<AuthRequest> accountsProvider;

    private PushTokenFactory(final ComponentFactories module,
                             final Provider<Context> contextProvider,
                             final Provider<AuthRequest> accountsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.accountsProvider = accountsProvider;
    }

    /**
     * Returns a new factory per call without querying either provider.
     */
    public static PushTokenFactory create(final ComponentFactories module,
                                          final Provider<Context> contextProvider,
                                          final Provider<AuthRequest> accountsProvider) {
        return new PushTokenFactory(module, contextProvider, accountsProvider);
    }

    @Override
    public final Object get() {
        // The Context is fetched first. A null from createPushTokenProvider raises a
        // NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createPushTokenProvider(
                this.contextProvider.get(),
                this.accountsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
