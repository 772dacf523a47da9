package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AnalyticsReporter;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createAccountsController, which takes only an AnalyticsReporter. That
 * reporter is read from its provider on every get().
 */
public final class ServiceFactory implements arb {
  private final ServiceModule module;
  
  private final avg<AnalyticsReporter> analyticsReporterProvider;
  
  private ServiceFactory(ServiceModule module, avg<AnalyticsReporter> analyticsReporterProvider) {
    this.module = module;
    this.analyticsReporterProvider = analyticsReporterProvider;
  }
  
  public static ServiceFactory create(ServiceModule module, avg<AnalyticsReporter> analyticsReporterProvider) {
    return new ServiceFactory(module, analyticsReporterProvider);
  }
  
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createAccountsController(analyticsReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
