/*
 * Injection Factory that feeds an IReporterInternal and an ExperimentsSource to
 * createMetricaReporter and returns its result as an Object. create() is the only way to build
 * one.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.metrica.IReporterInternal;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createMetricaReporter, combining an IReporterInternal with an
 * ExperimentsSource. Each get() reads both providers again, and no reporter is kept here.
 */
public final class ExperimentsReporterFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<IReporterInternal> reporterProvider;
  
  private final Provider<com.yandex.strannik.internal.experiments.ExperimentsSource> experimentsSourceProvider;
  
  /**
   * The two providers are kept as given; a null one fails only when get() calls it.
   */
  private ExperimentsReporterFactory(ComponentFactories module, Provider<IReporterInternal> reporterProvider, Provider<com.yandex.strannik.internal.experiments.ExperimentsSource> experimentsSourceProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
    this.experimentsSourceProvider = experimentsSourceProvider;
  }
  
  public static ExperimentsReporterFactory create(ComponentFactories module, Provider<IReporterInternal> reporterProvider, Provider<com.yandex.strannik.internal.experiments.ExperimentsSource> experimentsSourceProvider) {
    return new ExperimentsReporterFactory(module, reporterProvider, experimentsSourceProvider);
  }
  
  @Override
  public final Object get() {
    // The reporter provider is called before the experiments source provider. A null result makes
    // checkNotNull throw NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createMetricaReporter(reporterProvider.get(), experimentsSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
