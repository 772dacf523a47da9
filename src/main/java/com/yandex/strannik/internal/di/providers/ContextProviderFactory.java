package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.storage.AccountDbHelper;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies AccountDbHelper through ProvidersModule.newCache, built from the application Context.
 */
public final class ContextProviderFactory implements arb {
  private final ProvidersModule module;

  private final avg<Context> contextProvider;

  private ContextProviderFactory(ProvidersModule module, avg<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // The context is fetched on every call. The helper then goes to are.do__3 before the cast.
    return (AccountDbHelper) are.do__3(ProvidersModule.newCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextProviderFactory create(ProvidersModule module,
      avg<Context> contextProvider) {
    return new ContextProviderFactory(module, contextProvider);
  }
}
