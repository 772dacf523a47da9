/*
 * Dagger factory that hands the OkHttpClient from its provider to ApiModule.provideUrlBuilder on
 * each get().
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.bitmap.BitmapLoader;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Supplies BitmapLoader through ApiModule.provideUrlBuilder, built on the OkHttpClient HTTP client.
 */
public final class UrlBuilderFactory implements Factory {
  private final ApiModule module;

  /**
   * Source of the HTTP client the BitmapLoader is built on.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private UrlBuilderFactory(ApiModule module, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public final Object get() {
    // provideUrlBuilder always constructs a new BitmapLoader, so this null check cannot fail; the
    // client is fetched again each call.
    return (BitmapLoader) dagger.internal.Preconditions.checkNotNull(ApiModule.provideUrlBuilder(httpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UrlBuilderFactory create(ApiModule module,
      Provider<OkHttpClient> httpClientProvider) {
    return new UrlBuilderFactory(module, httpClientProvider);
  }
}
