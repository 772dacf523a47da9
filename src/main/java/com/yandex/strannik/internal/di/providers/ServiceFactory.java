/*
 * Injection Factory that turns an AnalyticsReporter provider into what createAccountsController
 * returns, typed as Object. Only create() builds it.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AnalyticsReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createAccountsController, which takes only an AnalyticsReporter. That
 * reporter is read from its provider on every get().
 */
public final class ServiceFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<AnalyticsReporter> analyticsReporterProvider;
  
  /**
   * Stores the provider unchecked.
   */
  private ServiceFactory(ComponentFactories module, Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.module = module;
    this.analyticsReporterProvider = analyticsReporterProvider;
  }
  
  /**
   * Each call yields a new factory.
   */
  public static ServiceFactory create(ComponentFactories module, Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new ServiceFactory(module, analyticsReporterProvider);
  }
  
  @Override
  public final Object get() {
    // The reporter is fetched fresh on each call. A null controller makes checkNotNull throw
    // NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAccountsController(analyticsReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
