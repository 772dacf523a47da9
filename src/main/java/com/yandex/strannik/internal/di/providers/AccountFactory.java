/*
 * Wraps the static ComponentFactories.createAccountSyncer in an injection Factory. create() fixes
 * six dependency providers, and get() resolves them in the module method's parameter order. It
 * returns the result as an Object, so consumers must cast it.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createAccountSyncer from a Context, a PreferencesHelper,
 * ClientPreferences, an EventReporter, an AuthRequest and an AccountDbHelper.
 */
public final class AccountFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  
  private final Provider<ClientPreferences> clientPreferencesProvider;
  
  private final Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  private final Provider<AuthRequest> authRequestProvider;
  
  private final Provider<AccountDbHelper> accountDbHelperProvider;
  
  /**
   * Only reachable through create(). The references are stored unchecked, so a null provider fails
   * with NullPointerException at the first get(), not here.
   */
  private AccountFactory(ComponentFactories module, Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ClientPreferences> clientPreferencesProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider, Provider<AuthRequest> authRequestProvider, Provider<AccountDbHelper> accountDbHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.clientPreferencesProvider = clientPreferencesProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.authRequestProvider = authRequestProvider;
    this.accountDbHelperProvider = accountDbHelperProvider;
  }
  
  /**
   * Static entry point; every call yields a separate factory over the given providers.
   */
  public static AccountFactory create(ComponentFactories module, Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ClientPreferences> clientPreferencesProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider, Provider<AuthRequest> authRequestProvider, Provider<AccountDbHelper> accountDbHelperProvider) {
    return new AccountFactory(module, contextProvider, preferencesHelperProvider, clientPreferencesProvider, eventReporterProvider, authRequestProvider, accountDbHelperProvider);
  }
  
  @Override
  public final Object get() {
    // Providers run left to right: context, preferences helper, client preferences, event
    // reporter, auth request, then database helper. If createAccountSyncer returns null,
    // checkNotNull throws NullPointerException carrying the quoted message rather than letting
    // null reach the injection site.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAccountSyncer(contextProvider.get(), preferencesHelperProvider.get(), clientPreferencesProvider.get(), eventReporterProvider.get(), authRequestProvider.get(), accountDbHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
