package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createExperimentsFetcher from environment URLs, an ExperimentsSource,
 * AccountActions and an EventReporter. No fetcher is kept; every get() rebuilds through the
 * module.
 */
public final class ExperimentsCheckFactory implements arb {
  private final ServiceModule module;
  
  private final avg<EnvironmentUrls> environmentUrlsProvider;
  
  private final avg<com.yandex.strannik.internal.experiments.ExperimentsSource> experimentsSourceProvider;
  
  private final avg<AccountActions> accountActionsProvider;
  
  private final avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  private ExperimentsCheckFactory(ServiceModule module, avg<EnvironmentUrls> environmentUrlsProvider, avg<com.yandex.strannik.internal.experiments.ExperimentsSource> experimentsSourceProvider, avg<AccountActions> accountActionsProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    this.module = module;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.experimentsSourceProvider = experimentsSourceProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.eventReporterProvider = eventReporterProvider;
  }
  
  public static ExperimentsCheckFactory create(ServiceModule module, avg<EnvironmentUrls> environmentUrlsProvider, avg<com.yandex.strannik.internal.experiments.ExperimentsSource> experimentsSourceProvider, avg<AccountActions> accountActionsProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    return new ExperimentsCheckFactory(module, environmentUrlsProvider, experimentsSourceProvider, accountActionsProvider, eventReporterProvider);
  }
  
  /**
   * The four providers are read left to right as listed. Callers cast the Object result to the
   * fetcher's type.
   */
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createExperimentsFetcher(environmentUrlsProvider.get(), experimentsSourceProvider.get(), accountActionsProvider.get(), eventReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
