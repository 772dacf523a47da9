/*
 * Supplies the value of ApiModule.provideTestUrls, which takes no arguments, so get() reads no
 * providers; a null return is rejected with a NullPointerException.
 */
package com.yandex.strannik.internal.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class DefaultConfigFactory implements Factory {
  private final ApiModule module;

  private DefaultConfigFactory(ApiModule module) {
    this.module = module;
  }

  public static DefaultConfigFactory create(ApiModule module) {
    return new DefaultConfigFactory(module);
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(ApiModule.provideTestUrls(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
