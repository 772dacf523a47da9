/*
 * Injection Factory whose get() passes ClientPreferences, an AccountDbHelper and an EventReporter
 * to ComponentFactories.createTokenDeleter and returns that result as an Object. create() is the
 * only way to build one, and get() reads the three providers it receives in the module method's
 * parameter order.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createSessionStore from ClientPreferences, an AccountDbHelper and an
 * EventReporter. Each get() reads all three providers again, so the result gets whatever instances
 * those providers hand out.
 */
public final class CoreAuthorizerFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<ClientPreferences> clientPreferencesProvider;
  
  private final Provider<AccountDbHelper> accountDbHelperProvider;
  
  private final Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  /**
   * Stores the providers without null checks; a missing one shows up as a NullPointerException on
   * the first get().
   */
  private CoreAuthorizerFactory(ComponentFactories module, Provider<ClientPreferences> clientPreferencesProvider, Provider<AccountDbHelper> accountDbHelperProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    this.module = module;
    this.clientPreferencesProvider = clientPreferencesProvider;
    this.accountDbHelperProvider = accountDbHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
  }
  
  public static CoreAuthorizerFactory create(ComponentFactories module, Provider<ClientPreferences> clientPreferencesProvider, Provider<AccountDbHelper> accountDbHelperProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider) {
    return new CoreAuthorizerFactory(module, clientPreferencesProvider, accountDbHelperProvider, eventReporterProvider);
  }
  
  @Override
  public final Object get() {
    // The value comes from createTokenDeleter. If that returns null, checkNotNull throws
    // NullPointerException with the quoted message rather than hand null to the injection site.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createTokenDeleter(clientPreferencesProvider.get(), accountDbHelperProvider.get(), eventReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
