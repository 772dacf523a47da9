package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.sso.SsoAccountsFetcher;
import com.yandex.strannik.internal.sso.SsoPackageVerifier;
import com.yandex.strannik.internal.sso.announcing.SsoAccountsSyncHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies SsoAccountsFetcher through ComponentFactories.createSsoController, using an
 * SsoPackageVerifier and an SsoAccountsSyncHelper.
 */
public final class SsoBindingFactory implements Factory {
  private final ComponentFactories module;

  private final Provider<SsoPackageVerifier> ssoProvider;

  private final Provider<SsoAccountsSyncHelper> announcingProvider;

  private SsoBindingFactory(ComponentFactories module, Provider<SsoPackageVerifier> ssoProvider,
      Provider<SsoAccountsSyncHelper> announcingProvider) {
    this.module = module;
    this.ssoProvider = ssoProvider;
    this.announcingProvider = announcingProvider;
  }

  @Override
  public final Object get() {
    // The verifier is fetched before the announcer on each call. The created fetcher goes to
    // Preconditions.checkNotNull with the non-@Nullable @Provides message.
    return (SsoAccountsFetcher) dagger.internal.Preconditions.checkNotNull(ComponentFactories.createSsoController(ssoProvider.get(), announcingProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SsoBindingFactory create(ComponentFactories module,
      Provider<SsoPackageVerifier> ssoProvider, Provider<SsoAccountsSyncHelper> announcingProvider) {
    return new SsoBindingFactory(module, ssoProvider, announcingProvider);
  }
}
