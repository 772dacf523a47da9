package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.bitmap.BitmapLoader;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;
import unnamed.bbf;

/**
 * Supplies BitmapLoader through ApiModule.provideUrlBuilder, built on the bbf HTTP client.
 */
public final class UrlBuilderFactory implements arb {
  private final ApiModule module;

  private final avg<bbf> httpClientProvider;

  private UrlBuilderFactory(ApiModule module, avg<bbf> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public final Object get() {
    // The client is fetched on every get(), and a new BitmapLoader wraps it each time.
    return (BitmapLoader) are.do__3(ApiModule.provideUrlBuilder(httpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UrlBuilderFactory create(ApiModule module,
      avg<bbf> httpClientProvider) {
    return new UrlBuilderFactory(module, httpClientProvider);
  }
}
