/*
 * Produces the result of ComponentFactories.createExperimentsProvider by combining an
 * ExperimentsSource and ExperimentsOverrides from two stored providers, and rejects a null result.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.experiments.ExperimentsOverrides;
import com.yandex.strannik.internal.experiments.ExperimentsSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExperimentsProviderFactory implements Factory {
    private final ComponentFactories module;

    /**
     * Supplies the ExperimentsSource, the first argument.
     */
    private final Provider<ExperimentsSource> experimentsProvider;

    /**
     * Supplies the ExperimentsOverrides, the second argument. It is queried only after the source
     * has been obtained.
     */
    private final Provider<ExperimentsOverrides> experimentsFlagsProvider;

    private ExperimentsProviderFactory(final ComponentFactories module,
                                       final Provider<ExperimentsSource> experimentsProvider,
                                       final Provider<ExperimentsOverrides> experimentsFlagsProvider) {
        this.module = module;
        this.experimentsProvider = experimentsProvider;
        this.experimentsFlagsProvider = experimentsFlagsProvider;
    }

    public static ExperimentsProviderFactory create(final ComponentFactories module,
                                                    final Provider<ExperimentsSource> experimentsProvider,
                                                    final Provider<ExperimentsOverrides> experimentsFlagsProvider) {
        return new ExperimentsProviderFactory(module, experimentsProvider, experimentsFlagsProvider);
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call, source first and overrides second, so a throw
        // from the source provider means the overrides provider is not called. A null from
        // createExperimentsProvider raises a NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createExperimentsProvider(
                this.experimentsProvider.get(),
                this.experimentsFlagsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
