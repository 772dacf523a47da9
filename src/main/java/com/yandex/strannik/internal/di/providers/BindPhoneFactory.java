package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createBindPhoneDelegate from environment URLs, an AccountsMigrator, an
 * AccountStorage and AccountActions. Nothing is cached; every get() reads all four providers.
 */
public final class BindPhoneFactory implements arb {
  private final ServiceModule module;
  
  private final avg<EnvironmentUrls> environmentUrlsProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider;
  
  private final avg<AccountActions> accountActionsProvider;
  
  private BindPhoneFactory(ServiceModule module, avg<EnvironmentUrls> environmentUrlsProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider, avg<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, avg<AccountActions> accountActionsProvider) {
    this.module = module;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.accountsMigratorProvider = accountsMigratorProvider;
    this.accountStorageProvider = accountStorageProvider;
    this.accountActionsProvider = accountActionsProvider;
  }
  
  public static BindPhoneFactory create(ServiceModule module, avg<EnvironmentUrls> environmentUrlsProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider, avg<com.yandex.strannik.internal.core.accounts.AccountStorage> accountStorageProvider, avg<AccountActions> accountActionsProvider) {
    return new BindPhoneFactory(module, environmentUrlsProvider, accountsMigratorProvider, accountStorageProvider, accountActionsProvider);
  }
  
  /**
   * The four providers are read in parameter order, URLs first and actions last. The result is
   * typed Object and must be cast by the caller.
   */
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createBindPhoneDelegate(environmentUrlsProvider.get(), accountsMigratorProvider.get(), accountStorageProvider.get(), accountActionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
