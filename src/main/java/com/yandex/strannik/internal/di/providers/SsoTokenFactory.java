/*
 * Dagger factory that builds an SsoAvailabilityChecker by passing an AuthRequest and
 * ExperimentsFlags to ComponentFactories.createSsoAccounts, caching nothing between calls.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.experiments.ExperimentsFlags;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoTokenFactory implements Factory {
  private final ComponentFactories module;

  /**
   * Supplies the AuthRequest, the first argument of createSsoAccounts.
   */
  private final Provider<AuthRequest> accountProvider;

  /**
   * Supplies the ExperimentsFlags, the second argument.
   */
  private final Provider<ExperimentsFlags> experimentsProvider;

  private SsoTokenFactory(ComponentFactories module, Provider<AuthRequest> accountProvider,
      Provider<ExperimentsFlags> experimentsProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.experimentsProvider = experimentsProvider;
  }

  @Override
  public final Object get() {
    // Both Provider values are fetched on every get(), the request first. The checker then passes
    // through Preconditions.checkNotNull with the non-@Nullable @Provides message.
    return (SsoAvailabilityChecker) dagger.internal.Preconditions.checkNotNull(ComponentFactories.createSsoAccounts(accountProvider.get(), experimentsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to obtain the factory, since the constructor is private; both providers are stored
   * unchecked.
   */
  public static SsoTokenFactory create(ComponentFactories module,
      Provider<AuthRequest> accountProvider, Provider<ExperimentsFlags> experimentsProvider) {
    return new SsoTokenFactory(module, accountProvider, experimentsProvider);
  }
}
