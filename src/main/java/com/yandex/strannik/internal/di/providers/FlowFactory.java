package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createFileCache from a Context, environment URLs and an AccountsMigrator.
 * Every get() reads all three providers and calls the module again; no cache instance lives here.
 */
public final class FlowFactory implements arb {
  private final ServiceModule module;
  
  private final avg<Context> contextProvider;
  
  private final avg<EnvironmentUrls> environmentUrlsProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  private FlowFactory(ServiceModule module, avg<Context> contextProvider, avg<EnvironmentUrls> environmentUrlsProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.accountsMigratorProvider = accountsMigratorProvider;
  }
  
  public static FlowFactory create(ServiceModule module, avg<Context> contextProvider, avg<EnvironmentUrls> environmentUrlsProvider, avg<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    return new FlowFactory(module, contextProvider, environmentUrlsProvider, accountsMigratorProvider);
  }
  
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createFileCache(contextProvider.get(), environmentUrlsProvider.get(), accountsMigratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
