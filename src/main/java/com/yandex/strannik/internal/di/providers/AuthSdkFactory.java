/*
 * Dagger factory that makes an AuthSdk by passing the AccountsMigrator from coreProvider to
 * ComponentFactories.createAuthSdk. Instances come only from create, since the constructor is
 * private, and nothing is cached between get() calls.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.authsdk.AuthSdk;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthSdkFactory implements Factory {
  private final ComponentFactories module;

  private final Provider<AccountsMigrator> coreProvider;

  private AuthSdkFactory(ComponentFactories module, Provider<AccountsMigrator> coreProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
  }

  @Override
  public final Object get() {
    // The migrator is fetched on each call. The created AuthSdk goes to Preconditions.checkNotNull with the
    // non-@Nullable @Provides message.
    return (AuthSdk) dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAuthSdk(coreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to obtain the factory; both arguments are stored exactly as given, without checks.
   */
  public static AuthSdkFactory create(ComponentFactories module,
      Provider<AccountsMigrator> coreProvider) {
    return new AuthSdkFactory(module, coreProvider);
  }
}
