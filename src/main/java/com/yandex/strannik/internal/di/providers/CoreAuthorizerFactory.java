package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createSessionStore from ClientPreferences, an AccountDbHelper and an
 * EventReporter. Each get() reads all three providers again, so the result gets whatever instances
 * those providers hand out.
 */
public final class CoreAuthorizerFactory implements arb {
  private final ServiceModule module;
  
  private final avg<ClientPreferences> clientPreferencesProvider;
  
  private final avg<AccountDbHelper> accountDbHelperProvider;
  
  private final avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  private CoreAuthorizerFactory(ServiceModule module, avg<ClientPreferences> clientPreferencesProvider, avg<AccountDbHelper> accountDbHelperProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    this.module = module;
    this.clientPreferencesProvider = clientPreferencesProvider;
    this.accountDbHelperProvider = accountDbHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
  }
  
  public static CoreAuthorizerFactory create(ServiceModule module, avg<ClientPreferences> clientPreferencesProvider, avg<AccountDbHelper> accountDbHelperProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    return new CoreAuthorizerFactory(module, clientPreferencesProvider, accountDbHelperProvider, eventReporterProvider);
  }
  
  /**
   * Read order follows the arguments: preferences, then database helper, then reporter.
   */
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createSessionStore(clientPreferencesProvider.get(), accountDbHelperProvider.get(), eventReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
