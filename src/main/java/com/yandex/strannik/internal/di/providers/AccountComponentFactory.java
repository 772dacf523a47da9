package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies what ServiceModule.createAccountsManager returns. It keeps no built instance: each
 * get() reads all seven providers and calls the module method again.
 */
public final class AccountComponentFactory implements arb {
  private final ServiceModule module;
  
  private final avg<Context> contextProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountRefresher> accountRefresherProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.LegacyAccountUpgrader> legacyAccountUpgraderProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AuthClient> authClientProvider;
  
  private final avg<com.yandex.strannik.internal.core.linkage.LinkageRefresher> linkageRefresherProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  private AccountComponentFactory(ServiceModule module, avg<Context> contextProvider, avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, avg<com.yandex.strannik.internal.core.accounts.AccountRefresher> accountRefresherProvider, avg<com.yandex.strannik.internal.core.accounts.LegacyAccountUpgrader> legacyAccountUpgraderProvider, avg<com.yandex.strannik.internal.core.accounts.AuthClient> authClientProvider, avg<com.yandex.strannik.internal.core.linkage.LinkageRefresher> linkageRefresherProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountHelperProvider = accountHelperProvider;
    this.accountRefresherProvider = accountRefresherProvider;
    this.legacyAccountUpgraderProvider = legacyAccountUpgraderProvider;
    this.authClientProvider = authClientProvider;
    this.linkageRefresherProvider = linkageRefresherProvider;
    this.accountsMigratorProvider = accountsMigratorProvider;
  }
  
  /**
   * Providers are only stored here and none is called until get(), so they may be wired in any
   * order.
   */
  public static AccountComponentFactory create(ServiceModule module, avg<Context> contextProvider, avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, avg<com.yandex.strannik.internal.core.accounts.AccountRefresher> accountRefresherProvider, avg<com.yandex.strannik.internal.core.accounts.LegacyAccountUpgrader> legacyAccountUpgraderProvider, avg<com.yandex.strannik.internal.core.accounts.AuthClient> authClientProvider, avg<com.yandex.strannik.internal.core.linkage.LinkageRefresher> linkageRefresherProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    return new AccountComponentFactory(module, contextProvider, accountHelperProvider, accountRefresherProvider, legacyAccountUpgraderProvider, authClientProvider, linkageRefresherProvider, accountsMigratorProvider);
  }
  
  /**
   * Java evaluates the arguments left to right, so the providers are read in parameter order,
   * context first and accounts migrator last. The declared return type is Object, so callers cast
   * to the manager's type.
   */
  @Override
  public final Object get() {
    return are.do__3(
        ServiceModule.createAccountsManager(contextProvider.get(), accountHelperProvider.get(), accountRefresherProvider.get(), legacyAccountUpgraderProvider.get(), authClientProvider.get(), linkageRefresherProvider.get(), accountsMigratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
