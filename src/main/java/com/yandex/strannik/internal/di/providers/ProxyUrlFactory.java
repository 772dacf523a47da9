/*
 * Supplies one fixed URL string to the graph; get() reads no providers and returns the same string
 * literal on every call, so the null check there cannot fail.
 */
package com.yandex.strannik.internal.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class ProxyUrlFactory implements Factory {
  private final ApiModule module;

  private ProxyUrlFactory(ApiModule module) {
    this.module = module;
  }

  public static ProxyUrlFactory create(ApiModule module) {
    return new ProxyUrlFactory(module);
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull("https://mobileproxy-test.passport.example", "Cannot return null from a non-@Nullable @Provides method");
  }
}
