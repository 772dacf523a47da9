/*
 * Adapts the static createAccountsSynchronizer method to an injection Factory. create() takes four
 * providers, and get() turns their current values into the synchronizer. It is returned as an
 * Object that callers must cast.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.storage.AccountDbHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createAccountsSynchronizer from an AccountStorage, environment URLs, an
 * AccountDbHelper and an EventReporter. Each get() calls the module again with fresh provider
 * reads.
 */
public final class CoreLoginFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider;
  
  private final Provider<EnvironmentUrls> environmentUrlsProvider;
  
  private final Provider<AccountDbHelper> accountDbHelperProvider;
  
  private final Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  /**
   * Only create() calls this. The providers are stored without null checks, so a null one fails at
   * get() time.
   */
  private CoreLoginFactory(ComponentFactories module, Provider<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<AccountDbHelper> accountDbHelperProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    this.module = module;
    this.accountStorageProvider = accountStorageProvider;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.accountDbHelperProvider = accountDbHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
  }
  
  /**
   * Static entry point; every call returns a new factory.
   */
  public static CoreLoginFactory create(ComponentFactories module, Provider<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<AccountDbHelper> accountDbHelperProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    return new CoreLoginFactory(module, accountStorageProvider, environmentUrlsProvider, accountDbHelperProvider, eventReporterProvider);
  }
  
  @Override
  public final Object get() {
    // Providers are called in the order account storage, environment URLs, database helper, event
    // reporter, which is the module method's parameter order. If createAccountsSynchronizer yields
    // null, checkNotNull throws NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAccountsSynchronizer(accountStorageProvider.get(), environmentUrlsProvider.get(), accountDbHelperProvider.get(), eventReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
