package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.experiments.ExperimentsFlags;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies SsoAvailabilityChecker through ComponentFactories.createSsoAccounts, built from the
 * AuthRequest and the ExperimentsFlags.
 */
public final class SsoTokenFactory implements arb {
  private final ComponentFactories module;

  private final avg<AuthRequest> accountProvider;

  private final avg<ExperimentsFlags> experimentsProvider;

  private SsoTokenFactory(ComponentFactories module, avg<AuthRequest> accountProvider,
      avg<ExperimentsFlags> experimentsProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.experimentsProvider = experimentsProvider;
  }

  @Override
  public final Object get() {
    // Both avg values are fetched on every get(), the request first. The checker then passes
    // through are.do__3 with the non-@Nullable @Provides message.
    return (SsoAvailabilityChecker) are.do__3(ComponentFactories.createSsoAccounts(accountProvider.get(), experimentsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SsoTokenFactory create(ComponentFactories module,
      avg<AuthRequest> accountProvider, avg<ExperimentsFlags> experimentsProvider) {
    return new SsoTokenFactory(module, accountProvider, experimentsProvider);
  }
}
