package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.storage.AccountDbHelper;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createAccountsSynchronizer from an AccountStorage, environment URLs, an
 * AccountDbHelper and an EventReporter. Each get() calls the module again with fresh provider
 * reads.
 */
public final class CoreLoginFactory implements arb {
  private final ServiceModule module;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider;
  
  private final avg<EnvironmentUrls> environmentUrlsProvider;
  
  private final avg<AccountDbHelper> accountDbHelperProvider;
  
  private final avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  private CoreLoginFactory(ServiceModule module, avg<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, avg<EnvironmentUrls> environmentUrlsProvider, avg<AccountDbHelper> accountDbHelperProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    this.module = module;
    this.accountStorageProvider = accountStorageProvider;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.accountDbHelperProvider = accountDbHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
  }
  
  public static CoreLoginFactory create(ServiceModule module, avg<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, avg<EnvironmentUrls> environmentUrlsProvider, avg<AccountDbHelper> accountDbHelperProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    return new CoreLoginFactory(module, accountStorageProvider, environmentUrlsProvider, accountDbHelperProvider, eventReporterProvider);
  }
  
  /**
   * Providers are read in this order: storage, URLs, database helper, reporter. Callers cast the
   * Object result.
   */
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createAccountsSynchronizer(accountStorageProvider.get(), environmentUrlsProvider.get(), accountDbHelperProvider.get(), eventReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
