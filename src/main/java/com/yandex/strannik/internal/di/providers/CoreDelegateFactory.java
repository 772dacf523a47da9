package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createSessionManager. It takes both ClientPreferences and
 * AccountDbHelper, plus environment URLs, an AccountStorage and AccountActions. No instance is
 * kept; every get() rebuilds.
 */
public final class CoreDelegateFactory implements arb {
  private final ServiceModule module;
  
  private final avg<ClientPreferences> clientPreferencesProvider;
  
  private final avg<AccountDbHelper> accountDbHelperProvider;
  
  private final avg<EnvironmentUrls> environmentUrlsProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider;
  
  private final avg<AccountActions> accountActionsProvider;
  
  private CoreDelegateFactory(ServiceModule module, avg<ClientPreferences> clientPreferencesProvider, avg<AccountDbHelper> accountDbHelperProvider, avg<EnvironmentUrls> environmentUrlsProvider, avg<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, avg<AccountActions> accountActionsProvider) {
    this.module = module;
    this.clientPreferencesProvider = clientPreferencesProvider;
    this.accountDbHelperProvider = accountDbHelperProvider;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.accountStorageProvider = accountStorageProvider;
    this.accountActionsProvider = accountActionsProvider;
  }
  
  public static CoreDelegateFactory create(ServiceModule module, avg<ClientPreferences> clientPreferencesProvider, avg<AccountDbHelper> accountDbHelperProvider, avg<EnvironmentUrls> environmentUrlsProvider, avg<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, avg<AccountActions> accountActionsProvider) {
    return new CoreDelegateFactory(module, clientPreferencesProvider, accountDbHelperProvider, environmentUrlsProvider, accountStorageProvider, accountActionsProvider);
  }
  
  /**
   * The five providers are read left to right as listed. The declared result type is Object, so
   * callers cast to the session manager's type.
   */
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createSessionManager(clientPreferencesProvider.get(), accountDbHelperProvider.get(), environmentUrlsProvider.get(), accountStorageProvider.get(), accountActionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
