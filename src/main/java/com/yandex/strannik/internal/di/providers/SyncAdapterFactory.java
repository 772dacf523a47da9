package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.core.accounts.AccountsCore;
import com.yandex.strannik.internal.core.sync.SyncAdapter;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies SyncAdapter through ComponentFactories.createSyncAdapter, built from a Context and
 * AccountsCore.
 */
public final class SyncAdapterFactory implements arb {
  private final ComponentFactories module;

  private final avg<Context> contextProvider;

  private final avg<AccountsCore> coreProvider;

  private SyncAdapterFactory(ComponentFactories module, avg<Context> contextProvider,
      avg<AccountsCore> coreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public final Object get() {
    // The context is fetched before the core on every call. The adapter goes through are.do__3
    // with the non-@Nullable @Provides message.
    return (SyncAdapter) are.do__3(ComponentFactories.createSyncAdapter(contextProvider.get(), coreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SyncAdapterFactory create(ComponentFactories module,
      avg<Context> contextProvider, avg<AccountsCore> coreProvider) {
    return new SyncAdapterFactory(module, contextProvider, coreProvider);
  }
}
