package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.api.backend.HostUrls;

import unnamed.arb;
import unnamed.are;

/**
 * Supplies the production HostUrls. It has no avg inputs, only ApiModule.provideProdUrls.
 */
public final class ProdUrlsFactory implements arb {
  private final ApiModule module;

  private ProdUrlsFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Every get() builds a new HostUrls with the %s placeholders still in its URLs.
    return (HostUrls) are.do__3(ApiModule.provideProdUrls(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProdUrlsFactory create(ApiModule module) {
    return new ProdUrlsFactory(module);
  }
}
