package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.authsdk.AuthSdk;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies AuthSdk through ComponentFactories.createAccountsController, built from the
 * AccountsMigrator.
 */
public final class AuthSdkFactory implements arb {
  private final ComponentFactories module;

  private final avg<AccountsMigrator> coreProvider;

  private AuthSdkFactory(ComponentFactories module, avg<AccountsMigrator> coreProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
  }

  @Override
  public final Object get() {
    // The migrator is fetched on each call. The created AuthSdk goes to are.do__3 with the
    // non-@Nullable @Provides message.
    return (AuthSdk) are.do__3(ComponentFactories.createAccountsController(coreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthSdkFactory create(ComponentFactories module,
      avg<AccountsMigrator> coreProvider) {
    return new AuthSdkFactory(module, coreProvider);
  }
}
