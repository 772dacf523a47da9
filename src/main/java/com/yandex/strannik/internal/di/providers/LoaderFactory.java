package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.analytics.AccountActions;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createLocaleProvider from a Context, AccountActions, an AccountHelper and
 * an AccountsMigrator. Nothing is cached; each get() rebuilds.
 */
public final class LoaderFactory implements arb {
  private final ServiceModule module;
  
  private final avg<Context> contextProvider;
  
  private final avg<AccountActions> accountActionsProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  private LoaderFactory(ServiceModule module, avg<Context> contextProvider, avg<AccountActions> accountActionsProvider, avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.accountHelperProvider = accountHelperProvider;
    this.accountsMigratorProvider = accountsMigratorProvider;
  }
  
  public static LoaderFactory create(ServiceModule module, avg<Context> contextProvider, avg<AccountActions> accountActionsProvider, avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    return new LoaderFactory(module, contextProvider, accountActionsProvider, accountHelperProvider, accountsMigratorProvider);
  }
  
  /**
   * Providers are read in argument order, context first and migrator last. Cast the Object result
   * to the locale provider's type.
   */
  @Override
  public final Object get() {
    return are.do__3(
        ServiceModule.createLocaleProvider(contextProvider.get(), accountActionsProvider.get(), accountHelperProvider.get(), accountsMigratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
