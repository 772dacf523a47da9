/*
 * Supplies an AccountsMigrator by reading an AccountsRetriever and an AuthCoordinatorArgs from
 * their providers on each get() and passing them to ComponentFactories.createAccountDataProvider.
 * A null result from that method is turned into a NullPointerException.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.core.accounts.AccountsRetriever;
import com.yandex.strannik.internal.auth.AuthCoordinatorArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class CoreHelperFactory implements Factory {
  private final ComponentFactories module;

  private final Provider<AccountsRetriever> upgradeAccountUseCaseProvider;

  private final Provider<AuthCoordinatorArgs> authHelperProvider;

  private CoreHelperFactory(ComponentFactories module,
      Provider<AccountsRetriever> upgradeAccountUseCaseProvider,
      Provider<AuthCoordinatorArgs> authHelperProvider) {
    this.module = module;
    this.upgradeAccountUseCaseProvider = upgradeAccountUseCaseProvider;
    this.authHelperProvider = authHelperProvider;
  }

  public static CoreHelperFactory create(ComponentFactories module,
      Provider<AccountsRetriever> upgradeAccountUseCaseProvider,
      Provider<AuthCoordinatorArgs> authHelperProvider) {
    return new CoreHelperFactory(module, upgradeAccountUseCaseProvider, authHelperProvider);
  }

  @Override
  public final Object get() {
    // Both providers are read on every call, in the order of the constructor parameters of
    // AccountsMigrator.
    return Preconditions.checkNotNull(ComponentFactories.createAccountDataProvider(upgradeAccountUseCaseProvider.get(), authHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
