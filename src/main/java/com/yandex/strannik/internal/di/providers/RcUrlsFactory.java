/*
 * Dagger factory holding only its module reference, returning a new RC HostUrls on each get().
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.api.backend.HostUrls;

import dagger.internal.Factory;

/**
 * Supplies the RC HostUrls. It has no Provider inputs, only ApiModule.provideRcUrls.
 */
public final class RcUrlsFactory implements Factory {
  private final ApiModule module;

  private RcUrlsFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // provideRcUrls always constructs a new object, so this null check cannot fail.
    return (HostUrls) dagger.internal.Preconditions.checkNotNull(ApiModule.provideRcUrls(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RcUrlsFactory create(ApiModule module) {
    return new RcUrlsFactory(module);
  }
}
