package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.sso.SsoAccountsFetcher;
import com.yandex.strannik.internal.sso.SsoPackageVerifier;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies SsoAccountsFetcher through ComponentFactories.createSsoController, using an
 * SsoPackageVerifier and an SsoAnnouncer.
 */
public final class SsoBindingFactory implements arb {
  private final ComponentFactories module;

  private final avg<SsoPackageVerifier> ssoProvider;

  private final avg<SsoAnnouncer> announcingProvider;

  private SsoBindingFactory(ComponentFactories module, avg<SsoPackageVerifier> ssoProvider,
      avg<SsoAnnouncer> announcingProvider) {
    this.module = module;
    this.ssoProvider = ssoProvider;
    this.announcingProvider = announcingProvider;
  }

  @Override
  public final Object get() {
    // The verifier is fetched before the announcer on each call. The created fetcher goes to
    // are.do__3 with the non-@Nullable @Provides message.
    return (SsoAccountsFetcher) are.do__3(ComponentFactories.createSsoController(ssoProvider.get(), announcingProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SsoBindingFactory create(ComponentFactories module,
      avg<SsoPackageVerifier> ssoProvider, avg<SsoAnnouncer> announcingProvider) {
    return new SsoBindingFactory(module, ssoProvider, announcingProvider);
  }
}
