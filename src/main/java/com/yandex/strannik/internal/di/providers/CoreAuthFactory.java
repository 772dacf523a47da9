/*
 * Bridges the static createAuthenticator method to an injection Factory. create() fixes a Context
 * provider, an accounts migrator provider and a token exchanger provider. get() hands their
 * current values to the module method and returns the authenticator as an Object.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createAuthenticator from a Context, an AccountsMigrator and a
 * TokenExchanger. No result is cached; each get() calls all three providers and the module method
 * again.
 */
public final class CoreAuthFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  private final Provider<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider;
  
  /**
   * Private; the provider references are kept as passed and only dereferenced inside get().
   */
  private CoreAuthFactory(ComponentFactories module, Provider<Context> contextProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider, Provider<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountsMigratorProvider = accountsMigratorProvider;
    this.tokenExchangerProvider = tokenExchangerProvider;
  }
  
  /**
   * Static entry point; every call returns a distinct factory.
   */
  public static CoreAuthFactory create(ComponentFactories module, Provider<Context> contextProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider, Provider<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider) {
    return new CoreAuthFactory(module, contextProvider, accountsMigratorProvider, tokenExchangerProvider);
  }
  
  @Override
  public final Object get() {
    // Providers run in the order context, migrator, token exchanger. A null authenticator makes
    // checkNotNull throw NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAuthenticator(contextProvider.get(), accountsMigratorProvider.get(), tokenExchangerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
