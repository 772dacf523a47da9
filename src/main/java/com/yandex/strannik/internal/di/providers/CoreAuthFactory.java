package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createAuthenticator from a Context, an AccountsMigrator and a
 * TokenExchanger. No result is cached; each get() calls all three providers and the module method
 * again.
 */
public final class CoreAuthFactory implements arb {
  private final ServiceModule module;
  
  private final avg<Context> contextProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  private final avg<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider;
  
  private CoreAuthFactory(ServiceModule module, avg<Context> contextProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider, avg<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountsMigratorProvider = accountsMigratorProvider;
    this.tokenExchangerProvider = tokenExchangerProvider;
  }
  
  public static CoreAuthFactory create(ServiceModule module, avg<Context> contextProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider, avg<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider) {
    return new CoreAuthFactory(module, contextProvider, accountsMigratorProvider, tokenExchangerProvider);
  }
  
  /**
   * Providers are read in argument order: context, then migrator, then exchanger.
   */
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createAuthenticator(contextProvider.get(), accountsMigratorProvider.get(), tokenExchangerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
