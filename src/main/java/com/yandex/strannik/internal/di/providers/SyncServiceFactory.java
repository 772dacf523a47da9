package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.core.sync.SyncScheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the SyncScheduler through ComponentFactories.createSyncAccount, and needs only the Context.
 */
public final class SyncServiceFactory implements Factory {
  private final ComponentFactories module;

  private final Provider<Context> contextProvider;

  private SyncServiceFactory(ComponentFactories module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Each get() asks the Provider for the context again. The service then passes through Preconditions.checkNotNull
    // before the cast.
    return (SyncScheduler) dagger.internal.Preconditions.checkNotNull(ComponentFactories.createSyncAccount(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SyncServiceFactory create(ComponentFactories module,
      Provider<Context> contextProvider) {
    return new SyncServiceFactory(module, contextProvider);
  }
}
