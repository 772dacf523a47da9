/*
 * Dagger factory that builds an AccountDbHelper from a Context through ProvidersModule.newCache.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.storage.AccountDbHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextProviderFactory implements Factory {
  private final ProvidersModule module;

  /**
   * Source of the Context; this class itself keeps no helper between calls, so each get() reaches
   * newCache again.
   */
  private final Provider<Context> contextProvider;

  private ContextProviderFactory(ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // The context is fetched on every call. The helper then goes to Preconditions.checkNotNull before the cast.
    return (AccountDbHelper) dagger.internal.Preconditions.checkNotNull(ProvidersModule.newCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to obtain the factory, since the constructor is private.
   */
  public static ContextProviderFactory create(ProvidersModule module,
      Provider<Context> contextProvider) {
    return new ContextProviderFactory(module, contextProvider);
  }
}
