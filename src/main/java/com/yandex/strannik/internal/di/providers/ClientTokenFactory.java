package com.yandex.strannik.internal.di.providers;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createAccountsTracker, built from an account helper and an accounts
 * announcer. Nothing is held between calls; every get() rebuilds from fresh provider reads.
 */
public final class ClientTokenFactory implements arb {
  private final ServiceModule module;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider;
  
  private final avg<com.yandex.strannik.internal.core.announcing.AccountsAnnouncer> accountsAnnouncerProvider;
  
  private ClientTokenFactory(ServiceModule module, avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, avg<com.yandex.strannik.internal.core.announcing.AccountsAnnouncer> accountsAnnouncerProvider) {
    this.module = module;
    this.accountHelperProvider = accountHelperProvider;
    this.accountsAnnouncerProvider = accountsAnnouncerProvider;
  }
  
  public static ClientTokenFactory create(ServiceModule module, avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, avg<com.yandex.strannik.internal.core.announcing.AccountsAnnouncer> accountsAnnouncerProvider) {
    return new ClientTokenFactory(module, accountHelperProvider, accountsAnnouncerProvider);
  }
  
  /**
   * The helper provider is read before the announcer provider.
   */
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createAccountsTracker(accountHelperProvider.get(), accountsAnnouncerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
