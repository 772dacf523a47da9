package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createAccountLinker from a TokenExchanger, a PreferencesHelper and an
 * AuthRequest. Each get() reads the three providers anew and builds through the module again.
 */
public final class CoreCredentialsFactory implements arb {
  private final ServiceModule module;
  
  private final avg<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider;
  
  private final avg<PreferencesHelper> preferencesHelperProvider;
  
  private final avg<AuthRequest> authRequestProvider;
  
  private CoreCredentialsFactory(ServiceModule module, avg<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider, avg<PreferencesHelper> preferencesHelperProvider, avg<AuthRequest> authRequestProvider) {
    this.module = module;
    this.tokenExchangerProvider = tokenExchangerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.authRequestProvider = authRequestProvider;
  }
  
  public static CoreCredentialsFactory create(ServiceModule module, avg<com.yandex.strannik.internal.core.tokens.TokenExchanger> tokenExchangerProvider, avg<PreferencesHelper> preferencesHelperProvider, avg<AuthRequest> authRequestProvider) {
    return new CoreCredentialsFactory(module, tokenExchangerProvider, preferencesHelperProvider, authRequestProvider);
  }
  
  /**
   * Arguments are evaluated left to right, so the exchanger provider is read before the
   * preferences and request providers.
   */
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createAccountLinker(tokenExchangerProvider.get(), preferencesHelperProvider.get(), authRequestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
