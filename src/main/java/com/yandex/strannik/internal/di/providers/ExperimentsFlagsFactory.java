/*
 * Produces the result of ComponentFactories.createExperimentsStore from a Context fetched from the
 * stored provider on each get(), and rejects a null result.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExperimentsFlagsFactory implements Factory {
    private final ComponentFactories module;

    private final Provider<Context> contextProvider;

    private ExperimentsFlagsFactory(final ComponentFactories module,
                                    final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Returns a new factory per call. The Context provider is stored, not queried.
     */
    public static ExperimentsFlagsFactory create(final ComponentFactories module,
                                                 final Provider<Context> contextProvider) {
        return new ExperimentsFlagsFactory(module, contextProvider);
    }

    @Override
    public final Object get() {
        // A null from createExperimentsStore makes checkNotNull throw a NullPointerException with
        // the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createExperimentsStore(
                this.contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
