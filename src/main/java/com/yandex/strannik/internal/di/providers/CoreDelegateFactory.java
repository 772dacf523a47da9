/*
 * Injection Factory that gathers five dependencies and returns what
 * ComponentFactories.createTokenExchanger makes of them, typed as Object. create() fixes the
 * providers, and get() resolves them in the module method's parameter order on each call. Callers
 * cast the result to the module method's return type.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createSessionManager. It takes both ClientPreferences and
 * AccountDbHelper, plus environment URLs, an AccountStorage and AccountActions. No instance is
 * kept; every get() rebuilds.
 */
public final class CoreDelegateFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<ClientPreferences> clientPreferencesProvider;
  
  private final Provider<AccountDbHelper> accountDbHelperProvider;
  
  private final Provider<EnvironmentUrls> environmentUrlsProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider;
  
  private final Provider<AccountActions> accountActionsProvider;
  
  /**
   * Private, so only create() builds instances. References are stored as given, and a null
   * provider fails only once get() calls it.
   */
  private CoreDelegateFactory(ComponentFactories module, Provider<ClientPreferences> clientPreferencesProvider, Provider<AccountDbHelper> accountDbHelperProvider, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, Provider<AccountActions> accountActionsProvider) {
    this.module = module;
    this.clientPreferencesProvider = clientPreferencesProvider;
    this.accountDbHelperProvider = accountDbHelperProvider;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.accountStorageProvider = accountStorageProvider;
    this.accountActionsProvider = accountActionsProvider;
  }
  
  /**
   * Static entry point; each call yields a distinct factory, and several factories can share the
   * same providers.
   */
  public static CoreDelegateFactory create(ComponentFactories module, Provider<ClientPreferences> clientPreferencesProvider, Provider<AccountDbHelper> accountDbHelperProvider, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, Provider<AccountActions> accountActionsProvider) {
    return new CoreDelegateFactory(module, clientPreferencesProvider, accountDbHelperProvider, environmentUrlsProvider, accountStorageProvider, accountActionsProvider);
  }
  
  @Override
  public final Object get() {
    // Arguments are fetched left to right: client preferences, database helper, environment URLs,
    // account storage, account actions. The instance comes from createTokenExchanger, and a null
    // return makes checkNotNull throw NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createTokenExchanger(clientPreferencesProvider.get(), accountDbHelperProvider.get(), environmentUrlsProvider.get(), accountStorageProvider.get(), accountActionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
