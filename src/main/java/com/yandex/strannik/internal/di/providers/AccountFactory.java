package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createAccountSyncer from a Context, a PreferencesHelper,
 * ClientPreferences, an EventReporter, an AuthRequest and an AccountDbHelper.
 */
public final class AccountFactory implements arb {
  private final ServiceModule module;
  
  private final avg<Context> contextProvider;
  
  private final avg<PreferencesHelper> preferencesHelperProvider;
  
  private final avg<ClientPreferences> clientPreferencesProvider;
  
  private final avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  private final avg<AuthRequest> authRequestProvider;
  
  private final avg<AccountDbHelper> accountDbHelperProvider;
  
  private AccountFactory(ServiceModule module, avg<Context> contextProvider, avg<PreferencesHelper> preferencesHelperProvider, avg<ClientPreferences> clientPreferencesProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider, avg<AuthRequest> authRequestProvider, avg<AccountDbHelper> accountDbHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.clientPreferencesProvider = clientPreferencesProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.authRequestProvider = authRequestProvider;
    this.accountDbHelperProvider = accountDbHelperProvider;
  }
  
  public static AccountFactory create(ServiceModule module, avg<Context> contextProvider, avg<PreferencesHelper> preferencesHelperProvider, avg<ClientPreferences> clientPreferencesProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider, avg<AuthRequest> authRequestProvider, avg<AccountDbHelper> accountDbHelperProvider) {
    return new AccountFactory(module, contextProvider, preferencesHelperProvider, clientPreferencesProvider, eventReporterProvider, authRequestProvider, accountDbHelperProvider);
  }
  
  /**
   * All six providers are read on every get(), left to right in parameter order, and no syncer is
   * kept between calls. The result is typed Object, so callers cast to the syncer's type.
   */
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createAccountSyncer(contextProvider.get(), preferencesHelperProvider.get(), clientPreferencesProvider.get(), eventReporterProvider.get(), authRequestProvider.get(), accountDbHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
