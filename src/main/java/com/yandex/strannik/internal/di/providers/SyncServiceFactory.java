package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.core.sync.SyncService;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies SyncService through ComponentFactories.createSyncAccount, and needs only the Context.
 */
public final class SyncServiceFactory implements arb {
  private final ComponentFactories module;

  private final avg<Context> contextProvider;

  private SyncServiceFactory(ComponentFactories module, avg<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Each get() asks the avg for the context again. The service then passes through are.do__3
    // before the cast.
    return (SyncService) are.do__3(ComponentFactories.createSyncAccount(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SyncServiceFactory create(ComponentFactories module,
      avg<Context> contextProvider) {
    return new SyncServiceFactory(module, contextProvider);
  }
}
