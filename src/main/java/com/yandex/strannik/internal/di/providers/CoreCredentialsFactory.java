/*
 * Injection Factory that resolves a token exchanger, a PreferencesHelper and an AuthRequest and
 * returns, as an Object, what createAccountLinker builds from them. Instances come only from
 * create().
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createAccountLinker from a TokenExchanger, a PreferencesHelper and an
 * AuthRequest. Each get() reads the three providers anew and builds through the module again.
 */
public final class CoreCredentialsFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider;
  
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  
  private final Provider<AuthRequest> authRequestProvider;
  
  /**
   * Provider references are kept unchecked; nothing is fetched until get().
   */
  private CoreCredentialsFactory(ComponentFactories module, Provider<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AuthRequest> authRequestProvider) {
    this.module = module;
    this.tokenExchangerProvider = tokenExchangerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.authRequestProvider = authRequestProvider;
  }
  
  /**
   * Each call returns a separate factory over the same provider objects.
   */
  public static CoreCredentialsFactory create(ComponentFactories module, Provider<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<AuthRequest> authRequestProvider) {
    return new CoreCredentialsFactory(module, tokenExchangerProvider, preferencesHelperProvider, authRequestProvider);
  }
  
  @Override
  public final Object get() {
    // Java evaluates arguments left to right, so the token exchanger provider is called first,
    // then the preferences helper, then the auth request. A null linker makes checkNotNull throw
    // NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAccountLinker(tokenExchangerProvider.get(), preferencesHelperProvider.get(), authRequestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
