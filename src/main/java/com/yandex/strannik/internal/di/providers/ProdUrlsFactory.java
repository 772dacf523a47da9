/*
 * Dagger factory holding only its module reference, returning a new production HostUrls on each
 * get().
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.api.backend.HostUrls;

import dagger.internal.Factory;

/**
 * Supplies the production HostUrls. It has no Provider inputs, only ApiModule.provideProdUrls.
 */
public final class ProdUrlsFactory implements Factory {
  private final ApiModule module;

  private ProdUrlsFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // provideProdUrls always constructs a new object, so this null check cannot fail.
    return (HostUrls) dagger.internal.Preconditions.checkNotNull(ApiModule.provideProdUrls(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProdUrlsFactory create(ApiModule module) {
    return new ProdUrlsFactory(module);
  }
}
