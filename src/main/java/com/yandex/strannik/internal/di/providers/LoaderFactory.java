/*
 * Injection Factory that gathers a Context, AccountActions, an account helper and an accounts
 * migrator and returns what createLocaleProvider builds from them. create() fixes the providers.
 * get() resolves them in the module method's parameter order and returns an Object that callers
 * must cast.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.analytics.AccountActions;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createLocaleProvider from a Context, AccountActions, an AccountHelper and
 * an AccountsMigrator. Nothing is cached; each get() rebuilds.
 */
public final class LoaderFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<AccountActions> accountActionsProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  /**
   * Only create() reaches this; the references are kept as passed and never checked.
   */
  private LoaderFactory(ComponentFactories module, Provider<Context> contextProvider, Provider<AccountActions> accountActionsProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountActionsProvider = accountActionsProvider;
    this.accountHelperProvider = accountHelperProvider;
    this.accountsMigratorProvider = accountsMigratorProvider;
  }
  
  /**
   * Every call returns a new factory.
   */
  public static LoaderFactory create(ComponentFactories module, Provider<Context> contextProvider, Provider<AccountActions> accountActionsProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    return new LoaderFactory(module, contextProvider, accountActionsProvider, accountHelperProvider, accountsMigratorProvider);
  }
  
  @Override
  public final Object get() {
    // The argument order is context, account actions, account helper, migrator, so the providers
    // run in that order. A null result makes checkNotNull throw NullPointerException with the
    // quoted message.
    return dagger.internal.Preconditions.checkNotNull(
        ComponentFactories.createLocaleProvider(contextProvider.get(), accountActionsProvider.get(), accountHelperProvider.get(), accountsMigratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
