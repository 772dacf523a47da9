package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.experiments.ExperimentsOverrides;
import com.yandex.strannik.internal.experiments.ExperimentsSource;

import unnamed.BindingFactory;
import unnamed.NullChecks;
import unnamed.ValueGetter;

/**
 * Binding for ComponentFactories.createExperimentsProvider. That method takes the
 * ExperimentsSource first and the ExperimentsOverrides second.
 */
public final class ExperimentsProviderFactory implements BindingFactory {
    private final ComponentFactories module;

    private final ValueGetter<ExperimentsSource> experimentsProvider;

    private final ValueGetter<ExperimentsOverrides> experimentsFlagsProvider;

    private ExperimentsProviderFactory(final ComponentFactories module,
                                       final ValueGetter<ExperimentsSource> experimentsProvider,
                                       final ValueGetter<ExperimentsOverrides> experimentsFlagsProvider) {
        this.module = module;
        this.experimentsProvider = experimentsProvider;
        this.experimentsFlagsProvider = experimentsFlagsProvider;
    }

    public static ExperimentsProviderFactory create(final ComponentFactories module,
                                                    final ValueGetter<ExperimentsSource> experimentsProvider,
                                                    final ValueGetter<ExperimentsOverrides> experimentsFlagsProvider) {
        return new ExperimentsProviderFactory(module, experimentsProvider, experimentsFlagsProvider);
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the source getter runs before the overrides
        // getter. If the source getter throws, the overrides getter is never called and the
        // exception leaves get() unchanged.
        return NullChecks.ensureNotNull(
            ComponentFactories.createExperimentsProvider(
                this.experimentsProvider.get(),
                this.experimentsFlagsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
