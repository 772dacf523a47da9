/*
 * Adapts the static ComponentFactories.createAccountsManager method to the injection Factory
 * interface, so a graph can ask for its result through a single get() call. Callers build an
 * instance only through create(), which fixes the seven dependency providers. get() then resolves
 * them and hands the values to the module method in its parameter order. The value comes back
 * typed as Object, so a consumer has to cast it.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies what ComponentFactories.createAccountsManager returns. It keeps no built instance: each
 * get() reads all seven providers and calls the module method again.
 */
public final class AccountComponentFactory implements Factory {
  private final ComponentFactories module;
  
  /**
   * Source of the Context that becomes the first argument of createAccountsManager; get() reads it
   * first, before any of the account providers.
   */
  private final Provider<Context> contextProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountRefresher> accountRefresherProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.LegacyAccountUpgrader> legacyAccountUpgraderProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AuthClient> authClientProvider;
  
  private final Provider<com.yandex.strannik.internal.core.linkage.LinkageRefresher> linkageRefresherProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  /**
   * Private, so create() is the only way in. It stores each provider reference as given and checks
   * none of them, so a null provider surfaces only later, as a NullPointerException when get()
   * calls it.
   */
  private AccountComponentFactory(ComponentFactories module, Provider<Context> contextProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountRefresher> accountRefresherProvider, Provider<com.yandex.strannik.internal.core.accounts.LegacyAccountUpgrader> legacyAccountUpgraderProvider, Provider<com.yandex.strannik.internal.core.accounts.AuthClient> authClientProvider, Provider<com.yandex.strannik.internal.core.linkage.LinkageRefresher> linkageRefresherProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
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
   * Each call returns a new factory; the same providers may back several factories.
   */
  public static AccountComponentFactory create(ComponentFactories module, Provider<Context> contextProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountRefresher> accountRefresherProvider, Provider<com.yandex.strannik.internal.core.accounts.LegacyAccountUpgrader> legacyAccountUpgraderProvider, Provider<com.yandex.strannik.internal.core.accounts.AuthClient> authClientProvider, Provider<com.yandex.strannik.internal.core.linkage.LinkageRefresher> linkageRefresherProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    return new AccountComponentFactory(module, contextProvider, accountHelperProvider, accountRefresherProvider, legacyAccountUpgraderProvider, authClientProvider, linkageRefresherProvider, accountsMigratorProvider);
  }
  
  @Override
  public final Object get() {
    // Java evaluates the seven provider calls left to right, context first and accounts migrator
    // last, so any work those providers do runs in that order. If the module method returns null,
    // checkNotNull throws NullPointerException with the quoted message instead of passing null on.
    return dagger.internal.Preconditions.checkNotNull(
        ComponentFactories.createAccountsManager(contextProvider.get(), accountHelperProvider.get(), accountRefresherProvider.get(), legacyAccountUpgraderProvider.get(), authClientProvider.get(), linkageRefresherProvider.get(), accountsMigratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
