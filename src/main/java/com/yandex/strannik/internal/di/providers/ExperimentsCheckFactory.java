/*
 * Wraps the static createExperimentsFetcher method in an injection Factory. create() binds four
 * providers, and get() resolves them in the method's parameter order. The fetcher comes back as an
 * Object, so the consumer does the cast.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createExperimentsFetcher from environment URLs, an ExperimentsSource,
 * AccountActions and an EventReporter. No fetcher is kept; every get() rebuilds through the
 * module.
 */
public final class ExperimentsCheckFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<EnvironmentUrls> environmentUrlsProvider;
  
  private final Provider<com.yandex.strannik.internal.experiments.ExperimentsSource> experimentsSourceProvider;
  
  private final Provider<AccountActions> accountActionsProvider;
  
  private final Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  /**
   * Private, reached only via create(). Provider references are stored without null checks and
   * first used in get().
   */
  private ExperimentsCheckFactory(ComponentFactories module, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<com.yandex.strannik.internal.experiments.ExperimentsSource> experimentsSourceProvider, Provider<AccountActions> accountActionsProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    this.module = module;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.experimentsSourceProvider = experimentsSourceProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.eventReporterProvider = eventReporterProvider;
  }
  
  /**
   * Static entry point; each call yields a distinct factory, even for identical providers.
   */
  public static ExperimentsCheckFactory create(ComponentFactories module, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<com.yandex.strannik.internal.experiments.ExperimentsSource> experimentsSourceProvider, Provider<AccountActions> accountActionsProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    return new ExperimentsCheckFactory(module, environmentUrlsProvider, experimentsSourceProvider, accountActionsProvider, eventReporterProvider);
  }
  
  @Override
  public final Object get() {
    // Evaluation runs left to right: environment URLs, experiments source, account actions, event
    // reporter. A null fetcher makes checkNotNull throw NullPointerException with the quoted
    // message instead of reaching the injection site.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createExperimentsFetcher(environmentUrlsProvider.get(), experimentsSourceProvider.get(), accountActionsProvider.get(), eventReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
