package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createBackgroundProvider, which needs only a Context. The context
 * provider is read on every get().
 */
public final class BackgroundFactory implements arb {
  private final ServiceModule module;
  
  private final avg<Context> contextProvider;
  
  private BackgroundFactory(ServiceModule module, avg<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  
  public static BackgroundFactory create(ServiceModule module, avg<Context> contextProvider) {
    return new BackgroundFactory(module, contextProvider);
  }
  
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createBackgroundProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
