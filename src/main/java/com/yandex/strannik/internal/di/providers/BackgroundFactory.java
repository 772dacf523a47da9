/*
 * Injection Factory that turns a Context provider into whatever createBackgroundProvider returns,
 * typed as Object.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createBackgroundProvider, which needs only a Context. The context
 * provider is read on every get().
 */
public final class BackgroundFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<Context> contextProvider;
  
  /**
   * Private; reached only through create().
   */
  private BackgroundFactory(ComponentFactories module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  
  public static BackgroundFactory create(ComponentFactories module, Provider<Context> contextProvider) {
    return new BackgroundFactory(module, contextProvider);
  }
  
  @Override
  public final Object get() {
    // The context is fetched fresh and passed straight through. A null return from the module
    // method becomes a NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createBackgroundProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
