/*
 * Adapts the static createBindPhoneDelegate method to an injection Factory. create() captures four
 * providers, and get() resolves them in the method's parameter order. The delegate comes back as
 * an Object, so callers cast it themselves.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createBindPhoneDelegate from environment URLs, an AccountsMigrator, an
 * AccountStorage and AccountActions. Nothing is cached; every get() reads all four providers.
 */
public final class BindPhoneFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<EnvironmentUrls> environmentUrlsProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider;
  
  private final Provider<AccountActions> accountActionsProvider;
  
  /**
   * Private and reached only through create(). Provider references are kept as given, so a null
   * one fails only when get() dereferences it.
   */
  private BindPhoneFactory(ComponentFactories module, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, Provider<AccountActions> accountActionsProvider) {
    this.module = module;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.accountsMigratorProvider = accountsMigratorProvider;
    this.accountStorageProvider = accountStorageProvider;
    this.accountActionsProvider = accountActionsProvider;
  }
  
  /**
   * Each call builds a new factory; the providers themselves may be shared with other factories.
   */
  public static BindPhoneFactory create(ComponentFactories module, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, Provider<AccountActions> accountActionsProvider) {
    return new BindPhoneFactory(module, environmentUrlsProvider, accountsMigratorProvider, accountStorageProvider, accountActionsProvider);
  }
  
  @Override
  public final Object get() {
    // Arguments are evaluated left to right: environment URLs, accounts migrator, account storage,
    // account actions. If createBindPhoneDelegate returns null, checkNotNull throws
    // NullPointerException with the quoted message instead of returning it.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createBindPhoneDelegate(environmentUrlsProvider.get(), accountsMigratorProvider.get(), accountStorageProvider.get(), accountActionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
