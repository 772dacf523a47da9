/*
 * Injection Factory for the result of createAccountsTracker. create() binds an account helper
 * provider and an accounts announcer provider, and get() combines their values through the module
 * method.
 */
package com.yandex.strannik.internal.di.providers;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createAccountsTracker, built from an account helper and an accounts
 * announcer. Nothing is held between calls; every get() rebuilds from fresh provider reads.
 */
public final class ClientTokenFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider;
  
  private final Provider<com.yandex.strannik.internal.core.announcing.AccountsAnnouncer> accountsAnnouncerProvider;
  
  /**
   * Only create() calls this; the two providers are stored without null checks.
   */
  private ClientTokenFactory(ComponentFactories module, Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, Provider<com.yandex.strannik.internal.core.announcing.AccountsAnnouncer> accountsAnnouncerProvider) {
    this.module = module;
    this.accountHelperProvider = accountHelperProvider;
    this.accountsAnnouncerProvider = accountsAnnouncerProvider;
  }
  
  public static ClientTokenFactory create(ComponentFactories module, Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, Provider<com.yandex.strannik.internal.core.announcing.AccountsAnnouncer> accountsAnnouncerProvider) {
    return new ClientTokenFactory(module, accountHelperProvider, accountsAnnouncerProvider);
  }
  
  @Override
  public final Object get() {
    // The account helper is fetched before the announcer, matching the module method's parameter
    // order. A null tracker makes checkNotNull throw NullPointerException with the quoted message;
    // otherwise the value is returned as an untyped Object.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAccountsTracker(accountHelperProvider.get(), accountsAnnouncerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
