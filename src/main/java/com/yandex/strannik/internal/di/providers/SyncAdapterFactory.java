package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.core.sync.SyncAdapter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies SyncAdapter through ComponentFactories.createSyncAdapter, built from a Context and
 * AccountsManager.
 */
public final class SyncAdapterFactory implements Factory {
  private final ComponentFactories module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountsManager> coreProvider;

  private SyncAdapterFactory(ComponentFactories module, Provider<Context> contextProvider,
      Provider<AccountsManager> coreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public final Object get() {
    // The context is fetched before the core on every call. The adapter goes through Preconditions.checkNotNull
    // with the non-@Nullable @Provides message.
    return (SyncAdapter) dagger.internal.Preconditions.checkNotNull(ComponentFactories.createSyncAdapter(contextProvider.get(), coreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SyncAdapterFactory create(ComponentFactories module,
      Provider<Context> contextProvider, Provider<AccountsManager> coreProvider) {
    return new SyncAdapterFactory(module, contextProvider, coreProvider);
  }
}
